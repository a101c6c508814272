/*
 * Builds an SWT panel that shows one shipped container during return entry. The panel has a title
 * bar holding a title label, an "Include_In_Return" check button and an expand/collapse icon.
 * Below it are three read-only label/text pairs for shipment number, ship node and carrier
 * service, and then a three-column table of container lines. The constructor builds the widget
 * tree, attaches binding definitions that tie the text fields and table to paths in a model named
 * "container", and notifies the helper after each phase. Painting, column text and focus are
 * delegated to the helper, while the package-level field methods find controls by name through the
 * behavior and change their enablement, visibility, editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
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
 * The composite is itself the root panel returned by getRootPanel, and its form id is passed to
 * both the helper and the behavior so all three share one identifier.
 */
public class YCDReturnLineSelectionContainerDetail extends Composite
implements IYRCComposite {

private YCDReturnLineSelectionContainerDetailBehavior myBehavior;
    /**
     * The field is public, static and not final, so reassigning it changes what getFormId returns
     * and what any later instance passes to its helper and behavior.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionContainerDetail";
    /**
     * The helper is built before any widget, so it already exists when the paint listeners and
     * column text providers registered during initialize and setBindingForComponents call into it.
     */
    private YCDReturnLineSelectionContainerDetailHelper helper;
    /**
     * These widget fields are null until initialize runs the create methods, and
     * setBindingForComponents dereferences them, so bindings can only be registered after
     * initialize.
     */
    Text txtShipmentNo;
    Text txtShipNode;
    Text txtCarrierService;
    Button bttnSelectionCheckbox;
    TableColumn tblClmnItem;
    TableColumn tblClmnQuantity;
    TableColumn tblClmnOrderNo;
    Label lblContainerTitle;
    Label lblExpandCollapseIcon;
    Label lblShipmentNo;
    Label lblShipNode;
    Label lblCarrierService;
    Table tblContainerLines;
    Composite pnlRoot;
    Composite pnlContainerTitle;
    Composite pnlTitleWorkSpace;
    Composite pnlBody;
    Composite cmpstContainerInfo;

/**
 * Delegates with a null input, which is passed unchanged to the helper and the behavior.
 */
public YCDReturnLineSelectionContainerDetail(final Composite parent, final int style) {
			this(parent, style, null);
		}

public YCDReturnLineSelectionContainerDetail(final Composite parent, final int style, final Object input) {
		super(parent, style);
  		helper = new YCDReturnLineSelectionContainerDetailHelper(this, FORM_ID, input);
  		initialize();
  		helper.screenInitialized();
  		// Runs after initialize and helper.screenInitialized because it calls setData on the
  		// widgets that initialize creates; with the order reversed, the first setData call would
  		// hit a null field.
  		setBindingForComponents();
  		helper.bindingRegistered();
  
		// The behavior is built last, after helper.screenInitialized and helper.bindingRegistered;
		// until here myBehavior is null, so enableField, excludeField, showField, setEditable and
		// setText throw NullPointerException if called during initialize or binding setup.
		myBehavior = new YCDReturnLineSelectionContainerDetailBehavior(this, FORM_ID, input, helper);
		// Hands the finished behavior back to the helper, which received only this composite, the
		// form id and the input when it was constructed.
		helper.setBehavior(myBehavior);
}




  private void initialize() {
		// The "name" data value matches the field name for each panel and the table, so a control
		// can be identified by the same string used in the paint and binding calls.
		setData("name", "this");
		// A single column with zero margins lets pnlRoot fill this composite edge to edge.
		final GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
	  	thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRoot();

  }

/**
 * The root panel stacks its children in one column, so the title bar is created before the body to
 * place it on top.
 */
private void createPnlRoot() {
	    pnlRoot = new Composite(this, SWT.NONE);
	    pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlRoot.setData("name", "pnlRoot");

		final GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		final GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 0;
		// The 1-pixel margin with zero spacing leaves a thin strip around the title bar and body
		// inside pnlRoot.
		pnlRootlayout.marginHeight = 1;
	  	pnlRootlayout.marginWidth = 1;
		pnlRoot.setLayout(pnlRootlayout);

		// Each panel's paint listener passes its own name, so one helper.paintControl method can
		// tell which panel is being painted.
		pnlRoot.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
		    	helper.paintControl(e, "pnlRoot");
			}
		});
		createPnlContainerTitle();
		createPnlBody();
	}

/**
 * The title bar is a three-column grid whose cells are filled in creation order: title label,
 * work-space panel, then the icon. That is why createPnlTitleWorkSpace is called between the two
 * labels, and moving the call would reorder the cells.
 */
private void createPnlContainerTitle() {
	    pnlContainerTitle = new Composite(pnlRoot, SWT.NONE);
	    pnlContainerTitle.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlContainerTitle.setData("name", "pnlContainerTitle");

		final GridData pnlContainerTitlelayoutData = new GridData();
		pnlContainerTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlContainerTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlContainerTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlContainerTitle.setLayoutData(pnlContainerTitlelayoutData);
		pnlContainerTitle.setData("yrc:customType", "PanelHeader");

		final GridLayout pnlContainerTitlelayout = new GridLayout(3, false);
		pnlContainerTitlelayout.horizontalSpacing = 0;
		pnlContainerTitlelayout.verticalSpacing = 0;
		pnlContainerTitlelayout.marginHeight = 2;
	  	pnlContainerTitlelayout.marginWidth = 2;
		pnlContainerTitle.setLayout(pnlContainerTitlelayout);

		pnlContainerTitle.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
		    	helper.paintControl(e, "pnlContainerTitle");
			}
		});

		lblContainerTitle = new Label(pnlContainerTitle, SWT.LEFT);

		final GridData lblContainerTitlelayoutData = new GridData();
		lblContainerTitlelayoutData.verticalAlignment = SWT.FILL;
		lblContainerTitle.setLayoutData(lblContainerTitlelayoutData);
		lblContainerTitle.setData("yrc:customType", "NoTheme");
		lblContainerTitle.setText("Tracking_Container_No");
		createPnlTitleWorkSpace();

		// The icon takes its image from YRCPlatformUI under the "CollapseUp" key.
		lblExpandCollapseIcon = new Label(pnlContainerTitle, SWT.LEFT);
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));

		final GridData lblExpandCollapseIconlayoutData = new GridData();
		// END alignment without grabbing space keeps the icon against the right edge, because the
		// work-space panel in the middle column takes the extra width.
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "NoTheme");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
}

/**
 * The work-space panel grabs the spare horizontal width of the title bar, and its 10-pixel side
 * margin offsets the check button from the title label and the icon.
 */
private void createPnlTitleWorkSpace() {
	    pnlTitleWorkSpace = new Composite(pnlContainerTitle, SWT.NONE);
	    pnlTitleWorkSpace.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlTitleWorkSpace.setData("name", "pnlTitleWorkSpace");

		final GridData pnlTitleWorkSpacelayoutData = new GridData();
		pnlTitleWorkSpacelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitleWorkSpacelayoutData.verticalAlignment = SWT.FILL;
		pnlTitleWorkSpacelayoutData.grabExcessHorizontalSpace = true;
		pnlTitleWorkSpace.setLayoutData(pnlTitleWorkSpacelayoutData);
		pnlTitleWorkSpace.setData("yrc:customType", "PanelHeader");

		final GridLayout pnlTitleWorkSpacelayout = new GridLayout(1, false);
		pnlTitleWorkSpacelayout.marginHeight = 0;
	  	pnlTitleWorkSpacelayout.marginWidth = 10;
		pnlTitleWorkSpace.setLayout(pnlTitleWorkSpacelayout);

		pnlTitleWorkSpace.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
		    	helper.paintControl(e, "pnlTitleWorkSpace");
			}
		});

		// A CHECK-style button keeps its own selected state, which is separate from the button
		// text that is set below.
		bttnSelectionCheckbox = new Button(pnlTitleWorkSpace, SWT.CHECK);

		final GridData bttnSelectionCheckboxlayoutData = new GridData();
		bttnSelectionCheckboxlayoutData.grabExcessHorizontalSpace = true;
		bttnSelectionCheckboxlayoutData.horizontalSpan = 2;
		bttnSelectionCheckbox.setLayoutData(bttnSelectionCheckboxlayoutData);
		bttnSelectionCheckbox.setData("yrc:customType", "NoTheme");
		bttnSelectionCheckbox.setText("Include_In_Return");
}

/**
 * The body is a one-column grid, with the info row created first and then the table, which grabs
 * the remaining height.
 */
private void createPnlBody() {
	    pnlBody = new Composite(pnlRoot, SWT.NONE);
	    pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlBody.setData("name", "pnlBody");

		final GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);

		final GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBody.setLayout(pnlBodylayout);
		createCmpstContainerInfo();
		createTblContainerLines();
	}

/**
 * FULL_SELECTION highlights the whole row. The columns are created in the order item, quantity,
 * order number, and setBindingForComponents fills its column binding array in the same order
 * (indexes 0, 1, 2).
 */
private void createTblContainerLines() {
		tblContainerLines = new Table(pnlBody, SWT.FULL_SELECTION);
		tblContainerLines.setHeaderVisible(true);
		tblContainerLines.setLinesVisible(true);
		tblContainerLines.setData("name", "tblContainerLines");

		final GridData tblContainerLineslayoutData = new GridData();
		tblContainerLineslayoutData.horizontalAlignment = SWT.FILL;
		tblContainerLineslayoutData.verticalAlignment = SWT.FILL;
		tblContainerLineslayoutData.grabExcessHorizontalSpace = true;
		tblContainerLineslayoutData.grabExcessVerticalSpace = true;
		tblContainerLines.setLayoutData(tblContainerLineslayoutData);
		// The default widths add up to 380 pixels (210 + 70 + 100), and all columns stay resizable
		// but cannot be reordered by dragging.
		tblClmnItem = new TableColumn(tblContainerLines, SWT.LEFT);
		tblClmnItem.setWidth(210);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);
		// Quantity is right-aligned so that numbers line up by their last digit.
		tblClmnQuantity = new TableColumn(tblContainerLines, SWT.RIGHT);
		tblClmnQuantity.setWidth(70);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(false);
		tblClmnOrderNo = new TableColumn(tblContainerLines, SWT.LEFT);
		tblClmnOrderNo.setWidth(100);
		tblClmnOrderNo.setResizable(true);
		tblClmnOrderNo.setMoveable(false);
}

/**
 * Six grid columns hold the three label/text pairs on one row. Each text grabs extra width, so the
 * three values share whatever the labels leave.
 */
private void createCmpstContainerInfo() {
	    cmpstContainerInfo = new Composite(pnlBody, SWT.NONE);
	    cmpstContainerInfo.setBackgroundMode(SWT.INHERIT_NONE);
	    cmpstContainerInfo.setData("name", "cmpstContainerInfo");

		final GridData cmpstContainerInfolayoutData = new GridData();
		cmpstContainerInfolayoutData.horizontalAlignment = SWT.FILL;
		cmpstContainerInfolayoutData.verticalAlignment = SWT.FILL;
		cmpstContainerInfolayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerInfo.setLayoutData(cmpstContainerInfolayoutData);

		final GridLayout cmpstContainerInfolayout = new GridLayout(6, false);
		cmpstContainerInfo.setLayout(cmpstContainerInfolayout);

		lblShipmentNo = new Label(cmpstContainerInfo, SWT.LEFT);

		final GridData lblShipmentNolayoutData = new GridData();
		lblShipmentNolayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentNo.setLayoutData(lblShipmentNolayoutData);
		lblShipmentNo.setText("Shipment_No");

		// READ_ONLY keeps the user from typing into the shipment number, and the value comes from
		// the binding set in setBindingForComponents.
		txtShipmentNo = new Text(cmpstContainerInfo, SWT.READ_ONLY);

		final GridData txtShipmentNolayoutData = new GridData();
		txtShipmentNolayoutData.verticalAlignment = SWT.CENTER;
		txtShipmentNolayoutData.grabExcessHorizontalSpace = true;
		txtShipmentNo.setLayoutData(txtShipmentNolayoutData);
		lblShipNode = new Label(cmpstContainerInfo, SWT.LEFT);

		final GridData lblShipNodelayoutData = new GridData();
		lblShipNodelayoutData.verticalAlignment = SWT.CENTER;
		lblShipNode.setLayoutData(lblShipNodelayoutData);
		lblShipNode.setData("yrc:customType", "Label");
		lblShipNode.setText("Ship_Node");

		txtShipNode = new Text(cmpstContainerInfo, SWT.READ_ONLY);

		final GridData txtShipNodelayoutData = new GridData();
		txtShipNodelayoutData.verticalAlignment = SWT.CENTER;
		txtShipNodelayoutData.grabExcessHorizontalSpace = true;
		txtShipNode.setLayoutData(txtShipNodelayoutData);
		lblCarrierService = new Label(cmpstContainerInfo, SWT.LEFT);

		final GridData lblCarrierServicelayoutData = new GridData();
		lblCarrierServicelayoutData.verticalAlignment = SWT.CENTER;
		lblCarrierService.setLayoutData(lblCarrierServicelayoutData);
		lblCarrierService.setText("Carrier_Service");

		txtCarrierService = new Text(cmpstContainerInfo, SWT.READ_ONLY);

		final GridData txtCarrierServicelayoutData = new GridData();
		txtCarrierServicelayoutData.verticalAlignment = SWT.CENTER;
		txtCarrierServicelayoutData.grabExcessHorizontalSpace = true;
		txtCarrierService.setLayoutData(txtCarrierServicelayoutData);
}



/**
 * For each widget, the method creates a binding object, names it after the widget field, stores it
 * on the widget under a data key and then lets the helper add attributes to that same object. The
 * keys are exact strings: labels use YRCLabelBindingDefinition, while the button, table and text
 * keys are spelled YRCButtonBindingDefination, YRCTableBindingDefination and
 * YRCTextBindingDefination.
 */
public void setBindingForComponents() {
	YRCLabelBindingData lblContainerTitlebd = null;
	lblContainerTitlebd = new YRCLabelBindingData();
	lblContainerTitlebd.setName("lblContainerTitle");
	lblContainerTitle.setData("YRCLabelBindingDefinition", lblContainerTitlebd);
	helper.setAdditionalLabelBindingAttributes(lblContainerTitlebd, "lblContainerTitle");
 	YRCLabelBindingData lblExpandCollapseIconbd = null;
	lblExpandCollapseIconbd = new YRCLabelBindingData();
	lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
	// This label binding is marked as an image binding, unlike the other label bindings, which are
	// left at their defaults.
	lblExpandCollapseIconbd.setImageBinding(true);
	lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
	helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");
 	YRCButtonBindingData bttnSelectionCheckboxbd = null;
	bttnSelectionCheckboxbd = new YRCButtonBindingData();
	bttnSelectionCheckboxbd.setName("bttnSelectionCheckbox");
	bttnSelectionCheckbox.setData("YRCButtonBindingDefination", bttnSelectionCheckboxbd);
	helper.setAdditionalButtonBindingAttributes(bttnSelectionCheckboxbd, "bttnSelectionCheckbox");
 	YRCTableBindingData tblContainerLinesbd = null;
	tblContainerLinesbd = new YRCTableBindingData();
	tblContainerLinesbd.setName("tblContainerLines");
 	// Table rows come from each ContainerDetail element under Container/ContainerDetails in the
 	// container model, and the column attribute bindings such as @ItemID are read from each row
 	// element.
 	tblContainerLinesbd.setSourceBinding("container:Container/ContainerDetails/ContainerDetail");
	// Both arrays have three slots, one per column. The editor array is never assigned, so
	// setCellTypes receives three null entries.
	YRCTblClmBindingData[] tblContainerLinesClmBd = new YRCTblClmBindingData[3];
	String[] tblContainerLinesEditors = new String[3];

 	// The counter goes 0, 1, 2 and ends at 3, which is the array length. Adding a column means
 	// enlarging both arrays, or the next assignment throws ArrayIndexOutOfBoundsException.
 	int tblContainerLinesCounter = 0;
	tblContainerLinesClmBd[tblContainerLinesCounter] = new YRCTblClmBindingData();
	tblContainerLinesClmBd[tblContainerLinesCounter].setName("tblClmnItem");
 	tblContainerLinesClmBd[tblContainerLinesCounter].setAttributeBinding("@ItemID");
 	tblContainerLinesClmBd[tblContainerLinesCounter].setFilterReqd(true);
 	tblContainerLinesClmBd[tblContainerLinesCounter].setColumnBinding("Item");
	// The item column's text goes through helper.getColumnText with the column name, so the helper
	// decides what each row shows in this column.
	tblContainerLinesClmBd[tblContainerLinesCounter].setLabelProvider(
 	new IYRCTableColumnTextProvider() {
 		public String getColumnText(final Element element) {
 			return helper.getColumnText(element, "tblClmnItem");
 		}
 	});
 	tblContainerLinesCounter++;
	tblContainerLinesClmBd[tblContainerLinesCounter] = new YRCTblClmBindingData();
	tblContainerLinesClmBd[tblContainerLinesCounter].setName("tblClmnQuantity");
 	tblContainerLinesClmBd[tblContainerLinesCounter].setAttributeBinding("@Quantity");
 	tblContainerLinesClmBd[tblContainerLinesCounter].setFilterReqd(true);
 	tblContainerLinesClmBd[tblContainerLinesCounter].setColumnBinding("Quantity");
	tblContainerLinesClmBd[tblContainerLinesCounter].setLabelProvider(
 	new IYRCTableColumnTextProvider() {
 		public String getColumnText(final Element element) {
 			return helper.getColumnText(element, "tblClmnQuantity");
 		}
 	});
 	tblContainerLinesCounter++;
	// The order number column gets no label provider, unlike item and quantity, so its text is not
	// routed through helper.getColumnText.
	tblContainerLinesClmBd[tblContainerLinesCounter] = new YRCTblClmBindingData();
	tblContainerLinesClmBd[tblContainerLinesCounter].setName("tblClmnOrderNo");
 	tblContainerLinesClmBd[tblContainerLinesCounter].setAttributeBinding("@OrderNo");
 	tblContainerLinesClmBd[tblContainerLinesCounter].setFilterReqd(true);
 	tblContainerLinesClmBd[tblContainerLinesCounter].setColumnBinding("Order_No");
 	tblContainerLinesCounter++;
	tblContainerLinesbd.setTblClmBindings(tblContainerLinesClmBd);
	tblContainerLinesbd.setCellTypes(tblContainerLinesEditors);
 	tblContainerLinesbd.setDefaultSort(true);
 	tblContainerLinesbd.setCopySourceModelAttributes(true);
	tblContainerLines.setData("YRCTableBindingDefination", tblContainerLinesbd);
	// The helper is called after the binding is stored on the table, so any attribute it adds
	// applies to the same object the table holds.
	helper.setAdditionalTableBindingAttributes(tblContainerLinesbd, "tblContainerLines");
	YRCLabelBindingData lblShipmentNobd = null;
	lblShipmentNobd = new YRCLabelBindingData();
	lblShipmentNobd.setName("lblShipmentNo");
	lblShipmentNo.setData("YRCLabelBindingDefinition", lblShipmentNobd);
	helper.setAdditionalLabelBindingAttributes(lblShipmentNobd, "lblShipmentNo");
 	YRCTextBindingData txtShipmentNobd = null;
	txtShipmentNobd = new YRCTextBindingData();
	txtShipmentNobd.setName("txtShipmentNo");
	// The three info texts bind to attributes of the Shipment element inside Container:
	// ShipmentNo, ShipNode and CarrierServiceCode.
	txtShipmentNobd.setSourceBinding("container:Container/Shipment/@ShipmentNo");
	txtShipmentNo.setData("YRCTextBindingDefination", txtShipmentNobd);
	helper.setAdditionalTextBindingAttributes(txtShipmentNobd, "txtShipmentNo");
 	YRCLabelBindingData lblShipNodebd = null;
	lblShipNodebd = new YRCLabelBindingData();
	lblShipNodebd.setName("lblShipNode");
	lblShipNode.setData("YRCLabelBindingDefinition", lblShipNodebd);
	helper.setAdditionalLabelBindingAttributes(lblShipNodebd, "lblShipNode");
 	YRCTextBindingData txtShipNodebd = null;
	txtShipNodebd = new YRCTextBindingData();
	txtShipNodebd.setName("txtShipNode");
	txtShipNodebd.setSourceBinding("container:Container/Shipment/@ShipNode");
	txtShipNode.setData("YRCTextBindingDefination", txtShipNodebd);
	helper.setAdditionalTextBindingAttributes(txtShipNodebd, "txtShipNode");
 	YRCLabelBindingData lblCarrierServicebd = null;
	lblCarrierServicebd = new YRCLabelBindingData();
	lblCarrierServicebd.setName("lblCarrierService");
	lblCarrierService.setData("YRCLabelBindingDefinition", lblCarrierServicebd);
	helper.setAdditionalLabelBindingAttributes(lblCarrierServicebd, "lblCarrierService");
 	YRCTextBindingData txtCarrierServicebd = null;
	txtCarrierServicebd = new YRCTextBindingData();
	txtCarrierServicebd.setName("txtCarrierService");
	txtCarrierServicebd.setSourceBinding("container:Container/Shipment/@CarrierServiceCode");
	txtCarrierService.setData("YRCTextBindingDefination", txtCarrierServicebd);
	helper.setAdditionalTextBindingAttributes(txtCarrierServicebd, "txtCarrierService");
}
/**
 * Looks up the control by name through the behavior; an unknown name returns null and the call
 * does nothing.
 */
void enableField(final String ctrlName, final boolean enable) {
	final Control ctrl = myBehavior.getControl(ctrlName);
	if (null != ctrl) {
		ctrl.setEnabled(enable);
	}
}
/**
 * Hiding is always applied, but showing is applied only when the behavior does not report the
 * control as a hidden extended control. For example, excludeField("txtShipNode", false) changes
 * nothing when isExtendedControlHidden returns true for it.
 */
void excludeField(final String ctrlName, final boolean exclude) { 
	final Control ctrl = myBehavior.getControl(ctrlName);
	if (ctrl != null) {
		if (exclude ||
				(!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// A control without layout data gets a new GridData so that its exclude flag can be
			// set. Exclude is set only on GridData or RowData, and with any other layout data type
			// only visibility changes.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}						
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData)obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}
	}
}
/**
 * Uses the same rule as excludeField: a request to hide always applies, and a request to show
 * applies only if the control is not a hidden extended control. Only visibility changes here, so
 * the layout still reserves the control's space.
 */
void showField(final String ctrlName, final boolean toShow) {
	if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(toShow);
		}
	}
}
/**
 * Uses reflection to call a public setEditable(boolean) on the control's runtime class. SWT Text
 * has this method, so the call succeeds; Label, Button and Table do not, so getMethod throws
 * NoSuchMethodException and the result is false. True is returned only after invoke completes.
 */
boolean setEditable(final String ctrlName, final boolean enable) {
	final Control ctrl = myBehavior.getControl(ctrlName);
	if (null != ctrl) {
		try {
			final Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
			if (null == method)
				return false;
			method.invoke(ctrl, new Boolean(enable));
			return true;
		} catch (final SecurityException e) {
			return false;
		} catch (final IllegalArgumentException e) {
			return false;
		} catch (final NoSuchMethodException e) {
			return false;
		} catch (final IllegalAccessException e) {
			return false;
		} catch (final InvocationTargetException e) {
			return false;
		}
	}
	return false;
}

/**
 * Works like setEditable but for setText(String), which Text, Label and Button have and Table
 * lacks. A null text throws NullPointerException from new String(text) before the method is
 * invoked, and that exception is not caught here.
 */
boolean setText(final String ctrlName, final String text) {
	final Control ctrl = myBehavior.getControl(ctrlName);
	if (null != ctrl) {
		try {
			final Method method = ctrl.getClass().getMethod("setText", String.class);
			if (null == method)
				return false;
			method.invoke(ctrl, new String(text));
			return true;
		} catch (final SecurityException e) {
			return false;
		} catch (final IllegalArgumentException e) {
			return false;
		} catch (final NoSuchMethodException e) {
			return false;
		} catch (final IllegalAccessException e) {
			return false;
		} catch (final InvocationTargetException e) {
			return false;
		}
	}
	return false;
}
  /**
   * Returns the shared static form id, so it reflects any reassignment of FORM_ID.
   */
  public String getFormId() {
    return FORM_ID;
  }

  /**
   * No help id is supplied for this panel.
   */
  public String getHelpId() {
    return null;
  }

  /**
   * No panel holder is supplied.
   */
  public IYRCPanelHolder getPanelHolder() {
    return null;
  }

  /**
   * The composite itself is the root panel, since pnlRoot and every other widget are built inside
   * it.
   */
  public Composite getRootPanel() {
    return this;
  }

@Override
public boolean setFocus() {
	 return helper.setFocus();
}
/**
 * Returns null if called from a helper callback during construction, because the behavior is
 * assigned only after screenInitialized and bindingRegistered.
 */
public YCDReturnLineSelectionContainerDetailBehavior getBehavior() {
    return myBehavior;
}
/**
 * The helper is set at the start of the constructor, so this accessor returns it as soon as
 * construction begins.
 */
public YCDReturnLineSelectionContainerDetailHelper getHelper() {
	return helper;
}
}
