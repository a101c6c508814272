/*
 * Builds the widget tree for a container-receiving screen and attaches a binding definition to
 * every bound control, routing all events and extra binding setup through a
 * YCDReceiveContainersHelper. The constructor runs a fixed sequence: it creates the helper, builds
 * the widgets, notifies the helper, registers the bindings, notifies the helper again, and then
 * creates the YCDReceiveContainersBehavior and hands it to the helper. The screen stacks three
 * areas. The first is a container search area with container and tracking inputs and a search
 * button. The second is a receive area showing the found container, an item scan group and an
 * eight-column item table. The third is a bottom row with receive and close buttons. The
 * package-private enableField, excludeField, showField, setEditable and setText methods look
 * controls up by name through the behavior and change them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * UI composite of the receive containers screen; it builds the controls
 * and registers their bindings.
 */
public class YCDReceiveContainers extends Composite implements IYRCComposite {

	/**
	 * Created as the last step of the constructor and then handed to the helper. Every name-based
	 * method below (enableField, excludeField, showField, setEditable, setText) resolves controls
	 * through this field.
	 */
	private YCDReceiveContainersBehavior myBehavior;

	/**
	 * Form identifier passed to the helper and the behavior in the constructor, and returned by
	 * getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveContainers";				//$NON-NLS-1$

	/**
	 * Supplied from outside through setWizBehavior. Nothing in this class assigns it otherwise, so
	 * getWizardBehavior returns null until that setter has been called.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Assigned first in the constructor. It receives the focus, Enter and link events from the
	 * listeners installed here, the paint calls of both header panels, the extra binding
	 * attributes for each bound control, the column text for the first three table columns, and
	 * setFocus.
	 */
	private YCDReceiveContainersHelper helper;

    /**
     * Container input in the left half of the search area. Its source and target bindings name the
     * same Search_Container attribute. Do not confuse it with txtContainerScm, which displays the
     * container that was found.
     */
    Text txtContainerSCM;

    /**
     * Tracking number input in the right half of the search area, bound both ways to one
     * Search_Container attribute. It is a different control from txtTrackingNum in the details
     * area.
     */
    Text txtTrackingNo;

    /**
     * Borderless text in the container details area. It has only a source binding, which reads the
     * container from the getShipmentContainerDetails_output model.
     */
    Text txtContainerScm;

    /**
     * Borderless text beside txtContainerScm. It is filled from the container's tracking number in
     * getShipmentContainerDetails_output and has no target binding.
     */
    Text txtTrackingNum;

    /**
     * Item scan input inside grpscanItem. Its target binding writes into translateBarCode_input,
     * while its source binding reads Item_Model, so what it writes and what it shows belong to
     * different models.
     */
    Text txtitemId;

    /**
     * Sits below the tracking input, right-aligned across both columns of cmpstRight. Its click is
     * tied to an action id in setBindingForComponents rather than to an SWT listener in this
     * class.
     */
    Button bttnSearch;

    /**
     * Left button of the bottom row. Like bttnClose, it is driven only by the action id in its
     * binding data; no SWT listener is added here.
     */
    Button bttnReceive;

    Button bttnClose;

    /**
     * The eight columns are created in this order in createTblItemDetails, and
     * setBindingForComponents builds one column binding per column in the same order with matching
     * names. Keep the two lists in step when adding or moving a column.
     */
    TableColumn tblClmnItemImage;

    TableColumn tblClmnItemId;

    TableColumn tblClmnQtyToReceive;

    TableColumn tblClmnReceivingDisposition;

    TableColumn tblClmnReceivingQty;

    TableColumn tblClmnDamagedDisposition;

    TableColumn tblClmnDamagedQty;

    /**
     * Zero-width, non-resizable last column. Its binding sets only a name and the filter flag, so
     * it carries no data.
     */
    TableColumn tblClmnBlank;

    /**
     * Shows the shipment number of the found container. Clicks go to helper.widgetSelected under
     * the name "lnkShipmentNo".
     */
    Link lnkShipmentNo;

    /**
     * Starts both invisible and excluded from the grid, so it takes no space. excludeField with
     * false is the method here that clears both flags together.
     */
    Label lblContainersLeft;

    Label lblScanContainer;

    Label lblContainerSCM;

    Label lblTrackingNo;

    Label lblReceiveItems;

    /**
     * No text is set on it in initialize. Its text comes from the ContainerNo attribute named in
     * its source binding.
     */
    Label lblContainerNo;

    Label lblContainerScm;

    Label lblTrackingNum;

    Label lblShipmentNo;

    Label lblItemId;

    Label lblLastScanned;

    /**
     * Although the prefix suggests a text field, this is an SWT Label, which has no setEditable
     * method, so setEditable on this name returns false. It still carries a label binding with
     * both a source and a target path.
     */
    Label txtLastScannedItem;

    /**
     * Single-selection table. Its rows come from the container detail elements, and its target
     * binding points at receipt lines.
     */
    Table tblItemDetails;

    /**
     * Holds the single scan row of item id and last-scanned item. It spans all four columns of
     * cmpstContainerDetails.
     */
    Group grpscanItem;

    /**
     * Only child of this composite. It holds the bordered main area and the button row, in that
     * order.
     */
    Composite cmpstRootPnl;

    /**
     * Despite the name, this is a bordered panel that holds the hidden count label, the
     * scan-container area and the receive-items area, stacked in one column.
     */
    Composite cmpstNoOfContainersLbl;

    /**
     * Bordered panel containing a header and the two-half search area. It does not grab vertical
     * space, so extra height goes to cmpstReceiveItems.
     */
    Composite cmpstScanContainer;

    Composite cmpstScanContainerHeaderPnl;

    /**
     * Two equal-width columns holding cmpstLeft (container input) and cmpstRight (tracking input
     * and search button).
     */
    Composite cmpstContainerSearch;

    Composite cmpstLeft;

    Composite cmpstRight;

    /**
     * Bordered panel with the receive header, the container details and the item table, stacked
     * top to bottom.
     */
    Composite cmpstReceiveItems;

    Composite cmpstReceiveItemsHeaderPnl;

    Composite cmpstContainerDetails;

    /**
     * Holds only the item table, spanning its four columns.
     */
    Composite cmpstItemDetails;

    /**
     * Bottom button row, right-aligned under the main area.
     */
    Composite cmpstClose;

	/**
	 * Constructor which has the same signature as that of SWT
	 * Composite
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDReceiveContainers(Composite parent, int style) {
		// Passes a null input object on to the helper and the behavior.
		this(parent, style, null);
    }

	public YCDReceiveContainers(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize and setBindingForComponents. The binding step
		// calls the helper for every control, and the listeners built in initialize read this
		// field whenever they fire.
		helper = new YCDReceiveContainersHelper(this, FORM_ID, input);
		initialize();
		// Called once every widget exists and before any binding data is attached to the controls.
		helper.screenInitialized();
		setBindingForComponents();
		// Called once all binding data is on the controls, while the behavior does not exist yet.
		helper.bindingRegistered();
		// The behavior is created last. Until this line runs, myBehavior is null, so enableField,
		// excludeField, showField, setEditable and setText can only be used after the constructor
		// returns.
		myBehavior = new YCDReceiveContainersBehavior(this, FORM_ID, input, helper);
		// Until this call the helper has no behavior. It is the last step of construction.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Initializes the layout.
	 * 
	 */
	private void initialize() {
		setData("name", "this");						//$NON-NLS-1$ //$NON-NLS-2$
		// One column with zero margins and spacing, so cmpstRootPnl fills this composite edge to
		// edge and supplies its own 3-pixel margin.
		GridLayout thislayout = new GridLayout(1, false );
        thislayout.horizontalSpacing = 0;
        thislayout.verticalSpacing = 0;
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        this.setLayout(thislayout);

		// Builds the whole widget tree beneath this composite; initialize does nothing else after
		// setting the layout.
		createCmpstRootPnl();
	}

	/**
	 * This method initializes cmpstRootPnl 
	 *
	 */
	private void createCmpstRootPnl() {
		cmpstRootPnl = new Composite(this, SWT.NONE);
		// Child panels do not inherit their parent's background under INHERIT_NONE. Every panel
		// built below repeats this setting.
		cmpstRootPnl.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstRootPnl.setData("name","cmpstRootPnl"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstRootPnllayoutData = new GridData();
		cmpstRootPnllayoutData.horizontalAlignment = GridData.FILL;
		cmpstRootPnllayoutData.verticalAlignment = GridData.FILL;
		cmpstRootPnllayoutData.grabExcessHorizontalSpace = true;
		cmpstRootPnllayoutData.grabExcessVerticalSpace = true;
		cmpstRootPnl.setLayoutData(cmpstRootPnllayoutData);
		// Tags the panel with a custom type string in its widget data. Other panels and labels
		// below use the same key with other values.
		cmpstRootPnl.setData("yrc:customType","TaskComposite");//$NON-NLS-1$ //$NON-NLS-2$
		GridLayout cmpstRootPnllayout = new GridLayout(1, false );
        cmpstRootPnllayout.marginHeight = 3;
        cmpstRootPnllayout.marginWidth = 3;

        cmpstRootPnl.setLayout(cmpstRootPnllayout);
		
        // Creation order fixes the vertical order in the one-column grid: the main area comes
        // first and the button row sits below it. Only the main area grabs extra height, so the
        // button row keeps its natural height.
        createCmpstNoOfContainersLbl();

        createCmpstClose();
	}

	/**
	 * This method initializes cmpstClose	
	 *
	 */
	private void createCmpstClose() {
		cmpstClose = new Composite(cmpstRootPnl, SWT.NONE);
		cmpstClose.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstClose.setData("name","cmpstClose"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstCloselayoutData = new GridData();
		// END alignment with horizontal grab places the button row at the right edge of the root
		// panel rather than stretching it.
		cmpstCloselayoutData.horizontalAlignment = GridData.END;
		cmpstCloselayoutData.verticalAlignment = GridData.CENTER;
		cmpstCloselayoutData.grabExcessHorizontalSpace = true;
		cmpstClose.setLayoutData(cmpstCloselayoutData);
		// Two columns with zero spacing and margins put Receive and Close side by side with no gap
		// between them.
		GridLayout cmpstCloselayout = new GridLayout(2, false );
        cmpstCloselayout.horizontalSpacing = 0;
        cmpstCloselayout.verticalSpacing = 0;
        cmpstCloselayout.marginHeight = 0;
        cmpstCloselayout.marginWidth = 0;

        cmpstClose.setLayout(cmpstCloselayout);
		bttnReceive = new Button(cmpstClose, SWT.PUSH);
		GridData bttnReceivelayoutData = new GridData();
		bttnReceivelayoutData.horizontalAlignment = GridData.END;
		bttnReceivelayoutData.verticalAlignment = GridData.CENTER;
		bttnReceive.setLayoutData(bttnReceivelayoutData);
		bttnReceive.setText("bttn_Receive");		//$NON-NLS-1$
		bttnClose = new Button(cmpstClose, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.END;
		bttnCloselayoutData.verticalAlignment = GridData.CENTER;
		// Only Close grabs spare width. Any extra width in the row goes to its cell, and END
		// alignment keeps Close at the right end.
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");		//$NON-NLS-1$
	}

	/**
	 * This method initializes cmpstNoOfContainersLbl	
	 *
	 */
	private void createCmpstNoOfContainersLbl() {
		// Created with a border. It fills and grabs both directions, so it takes all height the
		// button row does not need.
		cmpstNoOfContainersLbl = new Composite(cmpstRootPnl,SWT.BORDER );
		cmpstNoOfContainersLbl.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstNoOfContainersLbl.setData("name","cmpstNoOfContainersLbl"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstNoOfContainersLbllayoutData = new GridData();
		cmpstNoOfContainersLbllayoutData.horizontalAlignment = GridData.FILL;
		cmpstNoOfContainersLbllayoutData.verticalAlignment = GridData.FILL;
		cmpstNoOfContainersLbllayoutData.grabExcessHorizontalSpace = true;
		cmpstNoOfContainersLbllayoutData.grabExcessVerticalSpace = true;
		cmpstNoOfContainersLbl.setLayoutData(cmpstNoOfContainersLbllayoutData);
		GridLayout cmpstNoOfContainersLbllayout = new GridLayout(1, false );
        cmpstNoOfContainersLbllayout.marginHeight = 0;
        cmpstNoOfContainersLbllayout.marginWidth = 0;

        cmpstNoOfContainersLbl.setLayout(cmpstNoOfContainersLbllayout);
		lblContainersLeft = new Label(cmpstNoOfContainersLbl, SWT.LEFT );
		GridData lblContainersLeftlayoutData = new GridData();
		lblContainersLeftlayoutData.horizontalAlignment = GridData.FILL;
		// The 5-pixel indents take effect only once the label is shown and no longer excluded.
		lblContainersLeftlayoutData.horizontalIndent = 5;
		lblContainersLeftlayoutData.verticalAlignment = GridData.CENTER;
		lblContainersLeftlayoutData.grabExcessHorizontalSpace = true;
		lblContainersLeftlayoutData.verticalIndent = 5;
		// With exclude set, GridLayout leaves the label out of sizing and placement. Together with
		// setVisible(false), it is fully hidden and takes no room.
		lblContainersLeftlayoutData.exclude = true;
		lblContainersLeft.setLayoutData(lblContainersLeftlayoutData);
		lblContainersLeft.setData("yrc:customType","BoldLargeText");		//$NON-NLS-1$ //$NON-NLS-2$
		lblContainersLeft.setVisible(false);
		lblContainersLeft.setText("Containers_To_Be_Received");		//$NON-NLS-1$
		
        // The scan-container area is created before the receive-items area, so it sits above it.
        createCmpstScanContainer();

        createCmpstReceiveItems();
	}

	/**
	 * This method initializes cmpstReceiveItems	
	 *
	 */
	private void createCmpstReceiveItems() {
		// Grabs both directions, so the receive area takes the extra height of
		// cmpstNoOfContainersLbl, while the scan-container area keeps its natural height.
		cmpstReceiveItems = new Composite(cmpstNoOfContainersLbl,SWT.BORDER );
		cmpstReceiveItems.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstReceiveItems.setData("name","cmpstReceiveItems"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstReceiveItemslayoutData = new GridData();
		cmpstReceiveItemslayoutData.horizontalAlignment = GridData.FILL;
		cmpstReceiveItemslayoutData.verticalAlignment = GridData.FILL;
		cmpstReceiveItemslayoutData.grabExcessHorizontalSpace = true;
		cmpstReceiveItemslayoutData.grabExcessVerticalSpace = true;
		cmpstReceiveItems.setLayoutData(cmpstReceiveItemslayoutData);
		GridLayout cmpstReceiveItemslayout = new GridLayout(1, false );
        cmpstReceiveItemslayout.horizontalSpacing = 0;
        cmpstReceiveItemslayout.verticalSpacing = 0;
        cmpstReceiveItemslayout.marginHeight = 0;
        cmpstReceiveItemslayout.marginWidth = 0;

        cmpstReceiveItems.setLayout(cmpstReceiveItemslayout);
		
        // Order sets the vertical order: header, then container details, then the table. Only
        // cmpstItemDetails grabs vertical space, so a taller window gives the extra height to the
        // table.
        createCmpstReceiveItemsHeaderPnl();

        createCmpstContainerDetails();

        createCmpstItemDetails();
	}

	/**
	 * This method initializes cmpstReceiveItemsHeaderPnl	
	 *
	 */
	private void createCmpstReceiveItemsHeaderPnl() {
		cmpstReceiveItemsHeaderPnl = new Composite(cmpstReceiveItems,SWT.NONE );
		cmpstReceiveItemsHeaderPnl.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstReceiveItemsHeaderPnl.setData("name","cmpstReceiveItemsHeaderPnl"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstReceiveItemsHeaderPnllayoutData = new GridData();
		cmpstReceiveItemsHeaderPnllayoutData.horizontalAlignment = GridData.FILL;
		cmpstReceiveItemsHeaderPnllayoutData.verticalAlignment = GridData.FILL;
		cmpstReceiveItemsHeaderPnllayoutData.grabExcessHorizontalSpace = true;
		cmpstReceiveItemsHeaderPnl.setLayoutData(cmpstReceiveItemsHeaderPnllayoutData);
		// Marked as a panel header, as is cmpstScanContainerHeaderPnl.
		cmpstReceiveItemsHeaderPnl.setData("yrc:customType","PanelHeader");//$NON-NLS-1$ //$NON-NLS-2$
		// Two columns, so the caption label and the container number label sit side by side in one
		// row.
		GridLayout cmpstReceiveItemsHeaderPnllayout = new GridLayout(2, false );
        cmpstReceiveItemsHeaderPnllayout.horizontalSpacing = 2;
        cmpstReceiveItemsHeaderPnllayout.verticalSpacing = 2;
        cmpstReceiveItemsHeaderPnllayout.marginHeight = 2;
        cmpstReceiveItemsHeaderPnllayout.marginWidth = 2;

        cmpstReceiveItemsHeaderPnl.setLayout(cmpstReceiveItemsHeaderPnllayout);
        // Painting is handed to the helper together with the panel's name. The scan-container
        // header uses the same call with its own name, so the helper can tell the two apart.
        cmpstReceiveItemsHeaderPnl.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstReceiveItemsHeaderPnl"); //$NON-NLS-1$
            }
        });
		lblReceiveItems = new Label(cmpstReceiveItemsHeaderPnl, SWT.LEFT );
		GridData lblReceiveItemslayoutData = new GridData();
		lblReceiveItemslayoutData.verticalAlignment = GridData.CENTER;
		lblReceiveItems.setLayoutData(lblReceiveItemslayoutData);
		// Both header labels are tagged "NoTheme", as is the scan-container header label.
		lblReceiveItems.setData("yrc:customType","NoTheme");		//$NON-NLS-1$ //$NON-NLS-2$
		lblReceiveItems.setText("Receive_Items_Container");		//$NON-NLS-1$
		lblContainerNo = new Label(cmpstReceiveItemsHeaderPnl, SWT.LEFT );
		GridData lblContainerNolayoutData = new GridData();
		lblContainerNolayoutData.verticalAlignment = GridData.CENTER;
		lblContainerNo.setLayoutData(lblContainerNolayoutData);
		// No text is set here. The label is left empty until the ContainerNo value from its source
		// binding reaches it.
		lblContainerNo.setData("yrc:customType","NoTheme");		//$NON-NLS-1$ //$NON-NLS-2$
		
	}

	/**
	 * This method initializes cmpstItemDetails	
	 *
	 */
	private void createCmpstItemDetails() {
		cmpstItemDetails = new Composite(cmpstReceiveItems,SWT.NONE );
		cmpstItemDetails.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstItemDetails.setData("name","cmpstItemDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstItemDetailslayoutData = new GridData();
		cmpstItemDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstItemDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstItemDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstItemDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstItemDetails.setLayoutData(cmpstItemDetailslayoutData);
		// Four columns, but the table is the only child and spans all four, so the extra columns
		// hold nothing.
		GridLayout cmpstItemDetailslayout = new GridLayout(4, false );
        cmpstItemDetailslayout.horizontalSpacing = 0;
        cmpstItemDetailslayout.verticalSpacing = 0;
        cmpstItemDetailslayout.marginHeight = 0;
        cmpstItemDetailslayout.marginWidth = 0;

        cmpstItemDetails.setLayout(cmpstItemDetailslayout);
		
        createTblItemDetails();
	}

	/**
	 * This method initializes tblItemDetails	
	 *
	 */
	private void createTblItemDetails() {
		// SWT.SINGLE allows at most one selected row at a time.
		tblItemDetails = new Table(cmpstItemDetails, SWT.SINGLE);
		tblItemDetails.setHeaderVisible(true );
		tblItemDetails.setLinesVisible(true );
		tblItemDetails.setData("name","tblItemDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData tblItemDetailslayoutData = new GridData();
		tblItemDetailslayoutData.horizontalAlignment = GridData.FILL;
		tblItemDetailslayoutData.verticalAlignment = GridData.FILL;
		tblItemDetailslayoutData.grabExcessHorizontalSpace = true;
		tblItemDetailslayoutData.grabExcessVerticalSpace = true;
		// Spans all four columns of cmpstItemDetails and grabs both directions, so it fills the
		// panel.
		tblItemDetailslayoutData.horizontalSpan = 4;
		tblItemDetails.setLayoutData(tblItemDetailslayoutData);
		// The initial widths add up to 795 pixels: 50 + 174 + 115 + 120 + 108 + 120 + 108 + 0. The
		// user can resize and reorder every column except the blank one, which cannot be resized.
		tblClmnItemImage = new TableColumn(tblItemDetails, SWT.CENTER );
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(true);
		tblClmnItemImage.setMoveable(true);
		tblClmnItemId = new TableColumn(tblItemDetails, SWT.LEFT );
		tblClmnItemId.setWidth(174);
		tblClmnItemId.setResizable(true);
		tblClmnItemId.setMoveable(true);
		tblClmnQtyToReceive = new TableColumn(tblItemDetails, SWT.RIGHT );
		tblClmnQtyToReceive.setWidth(115);
		tblClmnQtyToReceive.setResizable(true);
		tblClmnQtyToReceive.setMoveable(true);
		tblClmnReceivingDisposition = new TableColumn(tblItemDetails, SWT.LEFT );
		tblClmnReceivingDisposition.setWidth(120);
		tblClmnReceivingDisposition.setResizable(true);
		tblClmnReceivingDisposition.setMoveable(true);
		tblClmnReceivingQty = new TableColumn(tblItemDetails, SWT.RIGHT );
		tblClmnReceivingQty.setWidth(108);
		tblClmnReceivingQty.setResizable(true);
		tblClmnReceivingQty.setMoveable(true);
		tblClmnDamagedDisposition = new TableColumn(tblItemDetails, SWT.LEFT );
		tblClmnDamagedDisposition.setWidth(120);
		tblClmnDamagedDisposition.setResizable(true);
		tblClmnDamagedDisposition.setMoveable(true);
		tblClmnDamagedQty = new TableColumn(tblItemDetails, SWT.RIGHT );
		tblClmnDamagedQty.setWidth(108);
		tblClmnDamagedQty.setResizable(true);
		tblClmnDamagedQty.setMoveable(true);
		tblClmnBlank = new TableColumn(tblItemDetails, SWT.CENTER );
		// Width 0 with resizing turned off keeps this column invisible to the user, though it
		// stays movable like the rest.
		tblClmnBlank.setWidth(0);
		tblClmnBlank.setResizable(false);
		tblClmnBlank.setMoveable(true);
	}

	/**
	 * This method initializes cmpstContainerDetails	
	 *
	 */
	private void createCmpstContainerDetails() {
		cmpstContainerDetails = new Composite(cmpstReceiveItems,SWT.NONE );
		cmpstContainerDetails.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstContainerDetails.setData("name","cmpstContainerDetails"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstContainerDetailslayoutData = new GridData();
		cmpstContainerDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstContainerDetailslayoutData.verticalAlignment = GridData.CENTER;
		cmpstContainerDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerDetails.setLayoutData(cmpstContainerDetailslayoutData);
		// Four columns filled as label and value pairs. Row one holds the container and the
		// tracking number. Row two starts with the shipment label and link, which use two cells.
		// grpscanItem spans four, and only two cells remain in row two, so GridLayout places it on
		// a third row.
		GridLayout cmpstContainerDetailslayout = new GridLayout(4, false );
        // 10-pixel vertical spacing and margin separate the rows of this panel. The horizontal
        // settings keep GridLayout defaults.
        cmpstContainerDetailslayout.verticalSpacing = 10;
        cmpstContainerDetailslayout.marginHeight = 10;

        cmpstContainerDetails.setLayout(cmpstContainerDetailslayout);
		lblContainerScm = new Label(cmpstContainerDetails, SWT.LEFT );
		GridData lblContainerScmlayoutData = new GridData();
		lblContainerScmlayoutData.verticalAlignment = GridData.CENTER;
		lblContainerScm.setLayoutData(lblContainerScmlayoutData);
		lblContainerScm.setText("Container_Scm");		//$NON-NLS-1$
		// Created without a border, unlike the search inputs, which use SWT.BORDER. Together with
		// the source-only binding, this marks these two fields as display of the found container.
		txtContainerScm = new Text(cmpstContainerDetails, SWT.NONE );
		GridData txtContainerScmlayoutData = new GridData();
		txtContainerScmlayoutData.horizontalAlignment = GridData.FILL;
		txtContainerScmlayoutData.widthHint = 150;
		txtContainerScm.setLayoutData(txtContainerScmlayoutData);
		lblTrackingNum = new Label(cmpstContainerDetails, SWT.LEFT );
		GridData lblTrackingNumlayoutData = new GridData();
		lblTrackingNumlayoutData.verticalAlignment = GridData.CENTER;
		lblTrackingNum.setLayoutData(lblTrackingNumlayoutData);
		lblTrackingNum.setText("Tracking_Num");		//$NON-NLS-1$
		txtTrackingNum = new Text(cmpstContainerDetails, SWT.NONE );
		GridData txtTrackingNumlayoutData = new GridData();
		txtTrackingNumlayoutData.verticalAlignment = GridData.CENTER;
		txtTrackingNumlayoutData.grabExcessHorizontalSpace = true;
		txtTrackingNumlayoutData.widthHint = 150;
		txtTrackingNum.setLayoutData(txtTrackingNumlayoutData);
		lblShipmentNo = new Label(cmpstContainerDetails, SWT.LEFT );
		GridData lblShipmentNolayoutData = new GridData();
		lblShipmentNolayoutData.verticalAlignment = GridData.CENTER;
		lblShipmentNo.setLayoutData(lblShipmentNolayoutData);
		lblShipmentNo.setText("Shipment_Num");		//$NON-NLS-1$
		lnkShipmentNo = new Link(cmpstContainerDetails, SWT.NONE );
		GridData lnkShipmentNolayoutData = new GridData();
		lnkShipmentNolayoutData.horizontalAlignment = GridData.FILL;
		lnkShipmentNolayoutData.verticalAlignment = GridData.CENTER;
		lnkShipmentNo.setLayoutData(lnkShipmentNolayoutData);
		lnkShipmentNo.setData("yrc:customType","Link");		//$NON-NLS-1$ //$NON-NLS-2$
		lnkShipmentNo.setText("lnkShipmentNo");		//$NON-NLS-1$
		// Only widgetSelected forwards to the helper. A default selection on the link is ignored.
		SelectionListener lnkShipmentNoSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                helper.widgetSelected(e, "lnkShipmentNo"); //$NON-NLS-1$
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
            
        };
        lnkShipmentNo.addSelectionListener(lnkShipmentNoSelectionListener);
        // The same listener object is also stored on the link under the key "yrc:validationSet".
        // Anything reading that key gets the listener that forwards to helper.widgetSelected.
        lnkShipmentNo.setData("yrc:validationSet",lnkShipmentNoSelectionListener); //$NON-NLS-1$
		
        // Created last in this panel so that it follows the shipment link and lands on its own
        // row.
        createGrpscanItem();
	}

	/**
	 * This method initializes grpscanItem	
	 *
	 */
	private void createGrpscanItem() {
		grpscanItem = new Group(cmpstContainerDetails,SWT.NONE );
		grpscanItem.setText("Scan_Item");		//$NON-NLS-1$
		grpscanItem.setBackgroundMode(SWT.INHERIT_NONE );
		grpscanItem.setData("name","grpscanItem"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData grpscanItemlayoutData = new GridData();
		grpscanItemlayoutData.horizontalAlignment = GridData.FILL;
		grpscanItemlayoutData.verticalAlignment = GridData.FILL;
		grpscanItemlayoutData.grabExcessHorizontalSpace = true;
		grpscanItemlayoutData.grabExcessVerticalSpace = true;
		grpscanItemlayoutData.horizontalSpan = 4;
		grpscanItem.setLayoutData(grpscanItemlayoutData);
		// Four columns, so item label, item input, last-scanned label and last-scanned value form
		// one row.
		GridLayout grpscanItemlayout = new GridLayout(4, false );
        grpscanItem.setLayout(grpscanItemlayout);
		lblItemId = new Label(grpscanItem, SWT.LEFT );
		GridData lblItemIdlayoutData = new GridData();
		lblItemIdlayoutData.horizontalIndent = 5;
		lblItemIdlayoutData.verticalAlignment = GridData.CENTER;
		lblItemId.setLayoutData(lblItemIdlayoutData);
		lblItemId.setText("Item_ID");		//$NON-NLS-1$
		// Has a border like the search inputs, and as a single-line Text it raises default
		// selection when Enter is pressed.
		txtitemId = new Text(grpscanItem, SWT.BORDER );
		GridData txtitemIdlayoutData = new GridData();
		txtitemIdlayoutData.horizontalAlignment = GridData.FILL;
		txtitemIdlayoutData.widthHint = 150;
		txtitemId.setLayoutData(txtitemIdlayoutData);
		// Leaving the field calls helper.focusLost with the field's name. txtTrackingNo and
		// txtContainerSCM use the same pattern with their own names.
		FocusAdapter txtitemIdFocusAdapter = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                helper.focusLost(e, "txtitemId"); //$NON-NLS-1$
            }
        };
        txtitemId.addFocusListener(txtitemIdFocusAdapter);
		// On a single-line Text, widgetDefaultSelected fires when Enter is pressed. Enter and loss
		// of focus therefore both reach the helper under "txtitemId". widgetSelected is left
		// empty.
		SelectionListener txtitemIdSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                helper.widgetDefaultSelected(e, "txtitemId"); //$NON-NLS-1$
            }
            
        };
        txtitemId.addSelectionListener(txtitemIdSelectionListener);
		lblLastScanned = new Label(grpscanItem, SWT.LEFT );
		GridData lblLastScannedlayoutData = new GridData();
		// The 10-pixel indent separates the last-scanned caption from the item input before it.
		lblLastScannedlayoutData.horizontalIndent = 10;
		lblLastScannedlayoutData.verticalAlignment = GridData.CENTER;
		lblLastScanned.setLayoutData(lblLastScannedlayoutData);
		lblLastScanned.setText("Last_Scanned");		//$NON-NLS-1$
		// A Label rather than a Text, so the user cannot type into it. It has a 150-pixel width
		// hint like the inputs.
		txtLastScannedItem = new Label(grpscanItem, SWT.LEFT );
		GridData txtLastScannedItemlayoutData = new GridData();
		txtLastScannedItemlayoutData.verticalAlignment = GridData.CENTER;
		txtLastScannedItemlayoutData.widthHint = 150;
		txtLastScannedItem.setLayoutData(txtLastScannedItemlayoutData);
		txtLastScannedItem.setData("yrc:customType","Text");		//$NON-NLS-1$ //$NON-NLS-2$
		
	}

	/**
	 * This method initializes cmpstScanContainer	
	 *
	 */
	private void createCmpstScanContainer() {
		// Bordered, fills horizontally but does not grab height. It keeps its natural height above
		// the receive area.
		cmpstScanContainer = new Composite(cmpstNoOfContainersLbl,SWT.BORDER );
		cmpstScanContainer.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstScanContainer.setData("name","cmpstScanContainer"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstScanContainerlayoutData = new GridData();
		cmpstScanContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstScanContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstScanContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstScanContainer.setLayoutData(cmpstScanContainerlayoutData);
		GridLayout cmpstScanContainerlayout = new GridLayout(1, false );
        cmpstScanContainerlayout.horizontalSpacing = 0;
        cmpstScanContainerlayout.verticalSpacing = 0;
        cmpstScanContainerlayout.marginHeight = 0;
        cmpstScanContainerlayout.marginWidth = 0;

        cmpstScanContainer.setLayout(cmpstScanContainerlayout);
		
        // Header first, then the search inputs, in this panel's single column.
        createCmpstScanContainerHeaderPnl();

        createCmpstContainerSearch();
	}

	/**
	 * This method initializes cmpstContainerSearch	
	 *
	 */
	private void createCmpstContainerSearch() {
		cmpstContainerSearch = new Composite(cmpstScanContainer,SWT.NONE );
		cmpstContainerSearch.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstContainerSearch.setData("name","cmpstContainerSearch"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstContainerSearchlayoutData = new GridData();
		cmpstContainerSearchlayoutData.horizontalAlignment = GridData.FILL;
		cmpstContainerSearchlayoutData.verticalAlignment = GridData.FILL;
		cmpstContainerSearchlayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerSearch.setLayoutData(cmpstContainerSearchlayoutData);
		// The second argument makes both columns equal width, so cmpstLeft and cmpstRight each get
		// half of the row regardless of content.
		GridLayout cmpstContainerSearchlayout = new GridLayout(2, true );
        cmpstContainerSearchlayout.horizontalSpacing = 0;
        cmpstContainerSearchlayout.verticalSpacing = 0;
        cmpstContainerSearchlayout.marginHeight = 0;
        cmpstContainerSearchlayout.marginWidth = 0;

        cmpstContainerSearch.setLayout(cmpstContainerSearchlayout);
		
        // Left is created first and takes the first column; right takes the second.
        createCmpstLeft();

        createCmpstRight();
	}

	/**
	 * This method initializes cmpstRight	
	 *
	 */
	private void createCmpstRight() {
		cmpstRight = new Composite(cmpstContainerSearch,SWT.NONE );
		cmpstRight.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstRight.setData("name","cmpstRight"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstRightlayoutData = new GridData();
		cmpstRightlayoutData.horizontalAlignment = GridData.FILL;
		cmpstRightlayoutData.verticalAlignment = GridData.FILL;
		cmpstRightlayoutData.grabExcessHorizontalSpace = true;
		cmpstRightlayoutData.grabExcessVerticalSpace = true;
		cmpstRight.setLayoutData(cmpstRightlayoutData);
		// Two columns: the tracking label and input share row one, and the search button spans
		// both columns on row two.
		GridLayout cmpstRightlayout = new GridLayout(2, false );
        cmpstRight.setLayout(cmpstRightlayout);
		lblTrackingNo = new Label(cmpstRight, SWT.LEFT );
		GridData lblTrackingNolayoutData = new GridData();
		lblTrackingNolayoutData.verticalAlignment = GridData.CENTER;
		lblTrackingNo.setLayoutData(lblTrackingNolayoutData);
		lblTrackingNo.setText("Tracking_Number");		//$NON-NLS-1$
		txtTrackingNo = new Text(cmpstRight, SWT.BORDER );
		GridData txtTrackingNolayoutData = new GridData();
		txtTrackingNolayoutData.verticalAlignment = GridData.CENTER;
		txtTrackingNolayoutData.widthHint = 150;
		txtTrackingNo.setLayoutData(txtTrackingNolayoutData);
		// Loss of focus goes to helper.focusLost under "txtTrackingNo".
		FocusAdapter txtTrackingNoFocusAdapter = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                helper.focusLost(e, "txtTrackingNo"); //$NON-NLS-1$
            }
        };
        txtTrackingNo.addFocusListener(txtTrackingNoFocusAdapter);
		// Enter in the tracking input reaches helper.widgetDefaultSelected under "txtTrackingNo".
		// Plain selection is ignored.
		SelectionListener txtTrackingNoSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                helper.widgetDefaultSelected(e, "txtTrackingNo"); //$NON-NLS-1$
            }
            
        };
        txtTrackingNo.addSelectionListener(txtTrackingNoSelectionListener);
		bttnSearch = new Button(cmpstRight, SWT.PUSH );
		GridData bttnSearchlayoutData = new GridData();
		bttnSearchlayoutData.horizontalAlignment = GridData.END;
		bttnSearchlayoutData.verticalAlignment = GridData.CENTER;
		bttnSearchlayoutData.grabExcessHorizontalSpace = true;
		// Spanning both columns with END alignment and grab puts the search button on its own row
		// at the right edge of cmpstRight.
		bttnSearchlayoutData.horizontalSpan = 2;
		bttnSearch.setLayoutData(bttnSearchlayoutData);
		bttnSearch.setText("bttn_Search");		//$NON-NLS-1$
	}

	/**
	 * This method initializes cmpstLeft	
	 *
	 */
	private void createCmpstLeft() {
		cmpstLeft = new Composite(cmpstContainerSearch,SWT.NONE );
		cmpstLeft.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstLeft.setData("name","cmpstLeft"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstLeftlayoutData = new GridData();
		cmpstLeftlayoutData.horizontalAlignment = GridData.FILL;
		cmpstLeftlayoutData.verticalAlignment = GridData.FILL;
		cmpstLeftlayoutData.grabExcessHorizontalSpace = true;
		cmpstLeftlayoutData.grabExcessVerticalSpace = true;
		cmpstLeft.setLayoutData(cmpstLeftlayoutData);
		// Two columns hold the container label and input on one row. This half has no button.
		GridLayout cmpstLeftlayout = new GridLayout(2, false );
        cmpstLeft.setLayout(cmpstLeftlayout);
		lblContainerSCM = new Label(cmpstLeft, SWT.LEFT );
		GridData lblContainerSCMlayoutData = new GridData();
		lblContainerSCMlayoutData.verticalAlignment = GridData.CENTER;
		lblContainerSCM.setLayoutData(lblContainerSCMlayoutData);
		lblContainerSCM.setText("Container_scm");		//$NON-NLS-1$
		txtContainerSCM = new Text(cmpstLeft, SWT.BORDER );
		GridData txtContainerSCMlayoutData = new GridData();
		// CENTER here centers the 150-pixel input within its cell instead of filling it, unlike
		// the tracking input, which has no horizontal alignment set.
		txtContainerSCMlayoutData.horizontalAlignment = GridData.CENTER;
		txtContainerSCMlayoutData.widthHint = 150;
		txtContainerSCM.setLayoutData(txtContainerSCMlayoutData);
		// Loss of focus goes to helper.focusLost under "txtContainerSCM".
		FocusAdapter txtContainerSCMFocusAdapter = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                helper.focusLost(e, "txtContainerSCM"); //$NON-NLS-1$
            }
        };
        txtContainerSCM.addFocusListener(txtContainerSCMFocusAdapter);
		// Enter in the container input reaches helper.widgetDefaultSelected under
		// "txtContainerSCM". Plain selection is ignored.
		SelectionListener txtContainerSCMSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                helper.widgetDefaultSelected(e, "txtContainerSCM"); //$NON-NLS-1$
            }
            
        };
        txtContainerSCM.addSelectionListener(txtContainerSCMSelectionListener);
	}

	/**
	 * This method initializes cmpstScanContainerHeaderPnl	
	 *
	 */
	private void createCmpstScanContainerHeaderPnl() {
		cmpstScanContainerHeaderPnl = new Composite(cmpstScanContainer,SWT.NONE );
		cmpstScanContainerHeaderPnl.setBackgroundMode(SWT.INHERIT_NONE );
		cmpstScanContainerHeaderPnl.setData("name","cmpstScanContainerHeaderPnl"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstScanContainerHeaderPnllayoutData = new GridData();
		cmpstScanContainerHeaderPnllayoutData.horizontalAlignment = GridData.FILL;
		cmpstScanContainerHeaderPnllayoutData.verticalAlignment = GridData.FILL;
		cmpstScanContainerHeaderPnllayoutData.grabExcessHorizontalSpace = true;
		cmpstScanContainerHeaderPnl.setLayoutData(cmpstScanContainerHeaderPnllayoutData);
		cmpstScanContainerHeaderPnl.setData("yrc:customType","PanelHeader");//$NON-NLS-1$ //$NON-NLS-2$
		// One column holding only the "Scan_Container" caption label.
		GridLayout cmpstScanContainerHeaderPnllayout = new GridLayout(1, false );
        cmpstScanContainerHeaderPnllayout.horizontalSpacing = 2;
        cmpstScanContainerHeaderPnllayout.verticalSpacing = 2;
        cmpstScanContainerHeaderPnllayout.marginHeight = 2;
        cmpstScanContainerHeaderPnllayout.marginWidth = 2;

        cmpstScanContainerHeaderPnl.setLayout(cmpstScanContainerHeaderPnllayout);
        // Painting is handed to the helper under this panel's name, as for the receive-items
        // header.
        cmpstScanContainerHeaderPnl.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "cmpstScanContainerHeaderPnl"); //$NON-NLS-1$
            }
        });
		lblScanContainer = new Label(cmpstScanContainerHeaderPnl, SWT.LEFT );
		GridData lblScanContainerlayoutData = new GridData();
		lblScanContainerlayoutData.verticalAlignment = GridData.CENTER;
		lblScanContainer.setLayoutData(lblScanContainerlayoutData);
		lblScanContainer.setData("yrc:customType","NoTheme");		//$NON-NLS-1$ //$NON-NLS-2$
		lblScanContainer.setText("Scan_Container");		//$NON-NLS-1$
		
	}

	/**
	 *Sets Up binding for each component in this class 
	 */ 
	public void setBindingForComponents() {
		// Each block builds a binding object named after its control field, stores it on the
		// control under a fixed data key, and then passes the same object to a helper method.
		// Because the control already holds that object, any attributes the helper adds appear in
		// the stored binding. Call order relies on initialize having created every control first.
		YRCButtonBindingData bttnReceivebd = new YRCButtonBindingData();
		bttnReceivebd.setName("bttnReceive");		//$NON-NLS-1$
		// Receive, Close and Search each bind to an action id with the action handler enabled.
		// Their clicks are handled through these bindings, not through listeners in this class.
		bttnReceivebd.setActionHandlerEnabled(true );
		bttnReceivebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerAction");//$NON-NLS-1$
		bttnReceive.setData("YRCButtonBindingDefination",bttnReceivebd); //$NON-NLS-1$
		this.helper.setAdditionalButtonBindingAttributes(bttnReceivebd, "bttnReceive"); //$NON-NLS-1$
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");		//$NON-NLS-1$
		bttnClosebd.setActionHandlerEnabled(true );
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDReceiveContainerCloseAction");//$NON-NLS-1$
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd); //$NON-NLS-1$
		this.helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose"); //$NON-NLS-1$
		YRCLabelBindingData lblContainersLeftbd = new YRCLabelBindingData();
		lblContainersLeftbd.setName("lblContainersLeft");		//$NON-NLS-1$
		// Label bindings use the key "YRCLabelBindingDefinition". Button, text, table and link
		// bindings use keys ending in "Defination". Copy the exact key string when adding a
		// control of either kind.
		lblContainersLeft.setData("YRCLabelBindingDefinition",lblContainersLeftbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblContainersLeftbd, "lblContainersLeft"); //$NON-NLS-1$
		YRCLabelBindingData lblReceiveItemsbd = new YRCLabelBindingData();
		lblReceiveItemsbd.setName("lblReceiveItems");		//$NON-NLS-1$
		lblReceiveItems.setData("YRCLabelBindingDefinition",lblReceiveItemsbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblReceiveItemsbd, "lblReceiveItems"); //$NON-NLS-1$
		YRCLabelBindingData lblContainerNobd = new YRCLabelBindingData();
		lblContainerNobd.setName("lblContainerNo");		//$NON-NLS-1$
		// Before the colon is the model name; after it is a path into that model. Here the label
		// reads the ContainerNo attribute of the Container element.
		lblContainerNobd.setSourceBinding("getShipmentContainerDetails_output:/Container/@ContainerNo");		//$NON-NLS-1$
		lblContainerNo.setData("YRCLabelBindingDefinition",lblContainerNobd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblContainerNobd, "lblContainerNo"); //$NON-NLS-1$
		YRCTableBindingData tblItemDetailsbd = new YRCTableBindingData();
		tblItemDetailsbd.setName("tblItemDetails");		//$NON-NLS-1$
		// Each row's source element is a ContainerDetail of the container. The target is the
		// ReceiptLines element of the receiveOrder model.
		tblItemDetailsbd.setSourceBinding("getShipmentContainerDetails_output:/Container/ContainerDetails/ContainerDetail");		//$NON-NLS-1$
		tblItemDetailsbd.setTargetBinding("receiveOrder:/Receipt/ReceiptLines/");		//$NON-NLS-1$
		// Eight slots, one per TableColumn. The counter walks 0 to 7 and ends at 8, so adding a
		// column means enlarging both arrays and adding its TableColumn in the same position.
		YRCTblClmBindingData[] tblItemDetailsClmBd = new YRCTblClmBindingData[8];
		// A slot left null means that column gets no cell editor. This covers image, item id,
		// quantity to receive and blank (indexes 0, 1, 2, 7). Indexes 3 and 5 get combo editors,
		// and 4 and 6 get text box editors.
		String[] tblItemDetailsEditors = new String[8];
		int tblItemDetailsCounter = 0;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnItemImage");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("/OrderLine/Item/@ItemID"); //$NON-NLS-1$
		// The image column ignores its text and uses a server image configuration. Its attribute
		// binding still points at the item id, and its label provider asks the helper for text.
		tblItemDetailsClmBd[tblItemDetailsCounter].setIgnoreText(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setServerImageConfiguration("IMAGE_SMALL");		//$NON-NLS-1$
		// Only the first three columns install a label provider. Each forwards the row element and
		// the column name to helper.getColumnText.
		tblItemDetailsClmBd[tblItemDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            @Override
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnItemImage"); //$NON-NLS-1$
            }
        } );
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnItemId");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("OrderLine/Item/@ItemID"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Item_Description");		//$NON-NLS-1$
		// Sets where this column's value lands in each receipt line of the target model.
		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@ItemID");		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            @Override
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnItemId"); //$NON-NLS-1$
            }
        } );
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnQtyToReceive");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@Quantity"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("Quantity"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Qty_To_Receive");		//$NON-NLS-1$
		// The quantity-to-receive and receiving-quantity columns both name ReceiptLine/@Quantity
		// as their target attribute.
		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@Quantity");		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            @Override
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnQtyToReceive"); //$NON-NLS-1$
            }
        } );
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnReceivingDisposition");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@ReceivingDisposition"); //$NON-NLS-1$
		// Combo editor entries come from getReturnDispositionList_output. Each entry's stored code
		// is its @DispositionCode and its shown text is its @Description, with localization turned
		// on.
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCComboBoxCellEditor";		//$NON-NLS-1$
		YRCComboBindingData tblClmnReceivingDispositionComboBd = new YRCComboBindingData();
		tblClmnReceivingDispositionComboBd.setCodeBinding("@DispositionCode");		//$NON-NLS-1$
		tblClmnReceivingDispositionComboBd.setListBinding("getReturnDispositionList_output:/ReturnDispositionList/ReturnDisposition");		//$NON-NLS-1$
		tblClmnReceivingDispositionComboBd.setDescriptionBinding("@Description");		//$NON-NLS-1$
		tblClmnReceivingDispositionComboBd.setLocalized(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setBindingData(tblClmnReceivingDispositionComboBd);
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("DispositionCode"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Receiving_Disposition");		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@DispositionCode");		//$NON-NLS-1$
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnReceivingQty");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@ReceivingQty"); //$NON-NLS-1$
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCTextBoxCellEditor";		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("ReceivedQty"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Receiving_Qty");		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@Quantity");		//$NON-NLS-1$
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnDamagedDisposition");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@DamagedDisposition"); //$NON-NLS-1$
		// Same combo setup as the receiving disposition, but the list comes from
		// getReturnDamagedDispositionList_output with the same element path.
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCComboBoxCellEditor";		//$NON-NLS-1$
		YRCComboBindingData tblClmnDamagedDispositionComboBd = new YRCComboBindingData();
		tblClmnDamagedDispositionComboBd.setCodeBinding("@DispositionCode");		//$NON-NLS-1$
		tblClmnDamagedDispositionComboBd.setListBinding("getReturnDamagedDispositionList_output:/ReturnDispositionList/ReturnDisposition");		//$NON-NLS-1$
		tblClmnDamagedDispositionComboBd.setDescriptionBinding("@Description");		//$NON-NLS-1$
		tblClmnDamagedDispositionComboBd.setLocalized(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setBindingData(tblClmnDamagedDispositionComboBd);
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("DispositionCode"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Damaged_Disposition");		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@DamagedDisposition");		//$NON-NLS-1$
		tblItemDetailsCounter++;
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnDamagedQty");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setAttributeBinding("@DamagedQty"); //$NON-NLS-1$
		tblItemDetailsEditors[tblItemDetailsCounter] = "YRCTextBoxCellEditor";		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsClmBd[tblItemDetailsCounter].setDataType("Quantity"); //$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setColumnBinding("Damaged_Qty");		//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setTargetAttributeBinding("ReceiptLine/@DamagedQty");		//$NON-NLS-1$
		tblItemDetailsCounter++;
		// Blank column binding has only a name and the filter flag: no attribute, editor or
		// target.
		tblItemDetailsClmBd[tblItemDetailsCounter] = new YRCTblClmBindingData();
		tblItemDetailsClmBd[tblItemDetailsCounter].setName("tblClmnBlank");//$NON-NLS-1$
		tblItemDetailsClmBd[tblItemDetailsCounter].setFilterReqd(true);
		tblItemDetailsCounter++;
		// Both arrays are attached after all eight entries are filled, so every slot in the column
		// array is non-null by this point.
		tblItemDetailsbd.setTblClmBindings(tblItemDetailsClmBd);
		tblItemDetailsbd.setCellTypes(tblItemDetailsEditors);
		// Table-level flags turn on sorting, default sort and filtering. Every column above also
		// set its own filter flag.
		tblItemDetailsbd.setSortRequired(true);
		tblItemDetailsbd.setFilterReqd(true);
		tblItemDetailsbd.setDefaultSort(true);
		tblItemDetailsbd.setCopySourceModelAttributes(false);
		// The table binding is stored under "YRCTableBindingDefination", then passed to the helper
		// for extra attributes.
		tblItemDetails.setData("YRCTableBindingDefination",tblItemDetailsbd); //$NON-NLS-1$
		this.helper.setAdditionalTableBindingAttributes(tblItemDetailsbd, "tblItemDetails"); //$NON-NLS-1$
		YRCLabelBindingData lblContainerScmbd = new YRCLabelBindingData();
		lblContainerScmbd.setName("lblContainerScm");		//$NON-NLS-1$
		lblContainerScm.setData("YRCLabelBindingDefinition",lblContainerScmbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblContainerScmbd, "lblContainerScm"); //$NON-NLS-1$
		YRCTextBindingData txtContainerScmbd = new YRCTextBindingData();
		txtContainerScmbd.setName("txtContainerScm");		//$NON-NLS-1$
		// Display-only text: its value comes from the container's ContainerScm attribute and it
		// has no target binding.
		txtContainerScmbd.setSourceBinding("getShipmentContainerDetails_output:/Container/@ContainerScm");		//$NON-NLS-1$
		txtContainerScm.setData("YRCTextBindingDefination",txtContainerScmbd); //$NON-NLS-1$
		this.helper.setAdditionalTextBindingAttributes(txtContainerScmbd, "txtContainerScm"); //$NON-NLS-1$
		YRCLabelBindingData lblTrackingNumbd = new YRCLabelBindingData();
		lblTrackingNumbd.setName("lblTrackingNum");		//$NON-NLS-1$
		lblTrackingNum.setData("YRCLabelBindingDefinition",lblTrackingNumbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblTrackingNumbd, "lblTrackingNum"); //$NON-NLS-1$
		YRCTextBindingData txtTrackingNumbd = new YRCTextBindingData();
		txtTrackingNumbd.setName("txtTrackingNum");		//$NON-NLS-1$
		txtTrackingNumbd.setSourceBinding("getShipmentContainerDetails_output:/Container/@TrackingNo");		//$NON-NLS-1$
		txtTrackingNum.setData("YRCTextBindingDefination",txtTrackingNumbd); //$NON-NLS-1$
		this.helper.setAdditionalTextBindingAttributes(txtTrackingNumbd, "txtTrackingNum"); //$NON-NLS-1$
		YRCLabelBindingData lblShipmentNobd = new YRCLabelBindingData();
		lblShipmentNobd.setName("lblShipmentNo");		//$NON-NLS-1$
		lblShipmentNo.setData("YRCLabelBindingDefinition",lblShipmentNobd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblShipmentNobd, "lblShipmentNo"); //$NON-NLS-1$
		YRCLinkBindingData lnkShipmentNobd = new YRCLinkBindingData();
		lnkShipmentNobd.setName("lnkShipmentNo");		//$NON-NLS-1$
		// Both key and source read the same ShipmentNo attribute of the container's Shipment
		// element.
		lnkShipmentNobd.setKey("getShipmentContainerDetails_output:/Container/Shipment/@ShipmentNo");		//$NON-NLS-1$
		lnkShipmentNobd.setSourceBinding("getShipmentContainerDetails_output:/Container/Shipment/@ShipmentNo");		//$NON-NLS-1$
		lnkShipmentNo.setData("YRCLinkBindingDefination",lnkShipmentNobd); //$NON-NLS-1$
		this.helper.setAdditionalLinkBindingAttributes(lnkShipmentNobd, "lnkShipmentNo"); //$NON-NLS-1$
		YRCLabelBindingData lblItemIdbd = new YRCLabelBindingData();
		lblItemIdbd.setName("lblItemId");		//$NON-NLS-1$
		lblItemId.setData("YRCLabelBindingDefinition",lblItemIdbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblItemIdbd, "lblItemId"); //$NON-NLS-1$
		YRCTextBindingData txtitemIdbd = new YRCTextBindingData();
		txtitemIdbd.setName("txtitemId");		//$NON-NLS-1$
		// Typed or scanned text goes to the BarCodeData attribute of translateBarCode_input, while
		// the shown value comes from Item_Model's ItemId attribute.
		txtitemIdbd.setTargetBinding("translateBarCode_input:/BarCode/@BarCodeData");		//$NON-NLS-1$
		txtitemIdbd.setDataType("ItemID"); //$NON-NLS-1$
		txtitemIdbd.setSourceBinding("Item_Model:/Item/@ItemId");		//$NON-NLS-1$
		txtitemId.setData("YRCTextBindingDefination",txtitemIdbd); //$NON-NLS-1$
		this.helper.setAdditionalTextBindingAttributes(txtitemIdbd, "txtitemId"); //$NON-NLS-1$
		YRCLabelBindingData lblLastScannedbd = new YRCLabelBindingData();
		lblLastScannedbd.setName("lblLastScanned");		//$NON-NLS-1$
		lblLastScanned.setData("YRCLabelBindingDefinition",lblLastScannedbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblLastScannedbd, "lblLastScanned"); //$NON-NLS-1$
		YRCLabelBindingData txtLastScannedItembd = new YRCLabelBindingData();
		txtLastScannedItembd.setName("txtLastScannedItem");		//$NON-NLS-1$
		// This Label carries both bindings: it targets the ItemId attribute of
		// translateBarCode_input and reads the LastScannedItemId attribute of Item_Model.
		txtLastScannedItembd.setTargetBinding("translateBarCode_input:/BarCode/@ItemId");		//$NON-NLS-1$
		txtLastScannedItembd.setDataType("ItemID"); //$NON-NLS-1$
		txtLastScannedItembd.setSourceBinding("Item_Model:/Item/@LastScannedItemId");		//$NON-NLS-1$
		txtLastScannedItem.setData("YRCLabelBindingDefinition",txtLastScannedItembd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(txtLastScannedItembd, "txtLastScannedItem"); //$NON-NLS-1$
		YRCLabelBindingData lblTrackingNobd = new YRCLabelBindingData();
		lblTrackingNobd.setName("lblTrackingNo");		//$NON-NLS-1$
		lblTrackingNo.setData("YRCLabelBindingDefinition",lblTrackingNobd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblTrackingNobd, "lblTrackingNo"); //$NON-NLS-1$
		YRCTextBindingData txtTrackingNobd = new YRCTextBindingData();
		txtTrackingNobd.setName("txtTrackingNo");		//$NON-NLS-1$
		// Source and target are the same attribute, so the tracking number typed here and the one
		// shown here are one model value.
		txtTrackingNobd.setTargetBinding("Search_Container:/BarCode/@BarCodeDataTrackingNo");		//$NON-NLS-1$
		txtTrackingNobd.setDataType("TrackingNo"); //$NON-NLS-1$
		txtTrackingNobd.setSourceBinding("Search_Container:/BarCode/@BarCodeDataTrackingNo");		//$NON-NLS-1$
		txtTrackingNo.setData("YRCTextBindingDefination",txtTrackingNobd); //$NON-NLS-1$
		this.helper.setAdditionalTextBindingAttributes(txtTrackingNobd, "txtTrackingNo"); //$NON-NLS-1$
		YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();
		bttnSearchbd.setName("bttnSearch");		//$NON-NLS-1$
		bttnSearchbd.setActionHandlerEnabled(true );
		bttnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.actions.YCDContainerSearchAction");//$NON-NLS-1$
		bttnSearch.setData("YRCButtonBindingDefination",bttnSearchbd); //$NON-NLS-1$
		this.helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch"); //$NON-NLS-1$
		YRCLabelBindingData lblContainerSCMbd = new YRCLabelBindingData();
		lblContainerSCMbd.setName("lblContainerSCM");		//$NON-NLS-1$
		lblContainerSCM.setData("YRCLabelBindingDefinition",lblContainerSCMbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblContainerSCMbd, "lblContainerSCM"); //$NON-NLS-1$
		YRCTextBindingData txtContainerSCMbd = new YRCTextBindingData();
		txtContainerSCMbd.setName("txtContainerSCM");		//$NON-NLS-1$
		// Source and target are the same Search_Container attribute, mirroring the tracking
		// input's setup.
		txtContainerSCMbd.setTargetBinding("Search_Container:/BarCode/@BarCodeDataContainer");		//$NON-NLS-1$
		txtContainerSCMbd.setDataType("ContainerScm"); //$NON-NLS-1$
		txtContainerSCMbd.setSourceBinding("Search_Container:/BarCode/@BarCodeDataContainer");		//$NON-NLS-1$
		txtContainerSCM.setData("YRCTextBindingDefination",txtContainerSCMbd); //$NON-NLS-1$
		this.helper.setAdditionalTextBindingAttributes(txtContainerSCMbd, "txtContainerSCM"); //$NON-NLS-1$
		YRCLabelBindingData lblScanContainerbd = new YRCLabelBindingData();
		lblScanContainerbd.setName("lblScanContainer");		//$NON-NLS-1$
		lblScanContainer.setData("YRCLabelBindingDefinition",lblScanContainerbd); //$NON-NLS-1$
		this.helper.setAdditionalLabelBindingAttributes(lblScanContainerbd, "lblScanContainer"); //$NON-NLS-1$
	}

	/**
	 * This method enables disables control specified by the
	 * name
	 * 
	 * @param ctrlName
	 *            Name of the control to be enabled or disabled
	 * @param enable
	 *            Enable flag
	 * @return void
	 */
	void enableField(String ctrlName, boolean enable) {
		// Looks the control up by name through myBehavior. If getControl returns null, nothing
		// changes and nothing is reported.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

    /**
     * This method excludes unexcludes the control specified by the name
     * 
     * @param ctrlName
     *            Name of the control to be excluded or unexcluded
     * @param exclude
     *            true = to exclude
     * @return void
     */
    void excludeField(String ctrlName, boolean exclude) {
        // Same lookup as enableField. A null result leaves everything unchanged.
        Control ctrl = this.myBehavior.getControl(ctrlName);
        if (ctrl != null) {
            // Excluding always proceeds. Un-excluding proceeds only when the behavior does not
            // report the control as a hidden extended control, so such a control stays excluded
            // and invisible.
            if(exclude ||(!exclude && !this.myBehavior.isExtendedControlHidden(ctrlName))){
            Object obj = ctrl.getLayoutData();
            /*
             * Only layouts with an exclude field are updated
             */
            if(obj == null){
                // A control with no layout data gets a fresh GridData, so that the exclude flag
                // below has somewhere to go.
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }
            // Visibility is set before the layout flag. No layout pass runs here, so the space the
            // control takes changes only when its parent is next laid out.
            ctrl.setVisible(!exclude);
            // Only GridData and RowData have an exclude flag. For any other layout data, just the
            // visibility above changes.
            if (obj instanceof GridData) {
                ((GridData) obj).exclude = exclude;
            } else if (obj instanceof RowData) {
                ((RowData) obj).exclude = exclude;
            }
          }
        } 
    }

    /**
     * This method hides or unhides the control specified by the name
     * 
     * @param ctrlName
     *            Name of the control to be hidden or shown
     * @param toShow
     *            true = show
     * @return void
     */
    void showField(String ctrlName, boolean toShow) {
        // Hiding always proceeds. Showing proceeds only when the behavior does not report the
        // control as a hidden extended control. Unlike excludeField, layout data is not touched,
        // so a hidden control keeps its space in the grid.
        if(!toShow ||(toShow && !this.myBehavior.isExtendedControlHidden(ctrlName))){
        Control ctrl = this.myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setVisible(toShow);
        }
        }
    }
    
	/**
	 * This method reflectively calls setEditable on contols.
	 * If call to setEditable fails then false is returned.
	 * 
	 * @param ctrlName
	 *            Name of the control
	 * @param enable
	 *            Enable flag
	 * @return boolean
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Returns false if getControl returns null, if the control's class has no public
		// setEditable(boolean), or if the call throws. Example: a Text returns true, while the
		// Label txtLastScannedItem returns false through NoSuchMethodException.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
			    // Looks up setEditable on the control's runtime class, so any control type that
			    // declares it publicly can be handled.
			    Method method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				if (null != method) {
				    // An exception thrown inside setEditable arrives wrapped as
				    // InvocationTargetException and is turned into a false return below.
				    method.invoke(ctrl,new Object[]{new Boolean(enable)});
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
     * This method reflectively calls setText on contols. 
     * 
     * @param ctrlName
     *            Name of the control
     * @param text 
     *            String to be set
     * @return boolean
     */
	boolean setText(String ctrlName, String text) {
        // Works like setEditable but for setText(String). Labels, texts, buttons and the link here
        // all declare setText(String), so any of them returns true when found.
        Control ctrl = this.myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // The lookup needs a public setText taking exactly a String parameter.
                Method method = ctrl.getClass().getMethod("setText",new Class[]{String.class});
                if (null != method) {
                    // text must not be null: copying it with new String throws a
                    // NullPointerException, which none of the catch blocks below handles.
                    method.invoke(ctrl,new Object[]{new String(text)});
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

    @Override
    public String getFormId() {
		// Returns the same identifier that the helper and the behavior received in the
		// constructor.
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is supplied for this screen.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied; callers get null.
		return null;
	}

	public Composite getRootPanel() {
		// The composite itself serves as its root panel, with cmpstRootPnl as its only child.
		return this;
	}
	
	@Override
	public boolean setFocus() {
		// Focus placement is left entirely to the helper, and its result is returned as the SWT
		// setFocus result.
		return this.helper.setFocus();
	}
	/**
	 * @return the myBehavior
	 */
	public YCDReceiveContainersBehavior getBehavior() {
		// Returns null if called during construction, before the behavior is created in the
		// constructor's final steps.
		return myBehavior;
	}
	/**
	 * @return the helper
	 */
	public YCDReceiveContainersHelper getHelper() {
		// Set before any widget is built, so it is non-null for any caller holding a constructed
		// instance.
		return helper;
	}

	/**
	 * @return the wizBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		// Returns whatever setWizBehavior last stored, or null if it was never called.
		return wizBehavior;
	}

	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Plain assignment. Nothing else in this class reads the value; getWizardBehavior hands it
		// back.
		this.wizBehavior = wizBehavior;
	}
	
	
}
