/*
 * Builds an SWT panel that shows one work order's delivery appointment state above a table of its
 * items. The constructor builds every widget, then attaches binding metadata with setData, then
 * creates the behavior and passes it the work order, failure-reason code list and order elements.
 * The image/delivery row and the failure-reason row start collapsed with a zero height hint. The
 * public show methods fill labels and texts for one appointment state and reveal rows through
 * showWidget. The field uomElem and the behavior instance are shared with the table's column label
 * providers, which read them only when a cell is rendered.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This panel shows the delivery appointment information of a work order and its
 * items in a table.
 */

public class YCDShipmentTrackingDelPanel extends Composite implements IYRCComposite {

	///////////////////////////////////////////////////////////////////////////////

	/*
	 * This member variable should not be removed. This instance is used to pass
	 * behavior related calls. Through getPageBehavior user can access any function
	 * in behavior
	 */
	private YCDShipmentTrackingDelPanelBehavior myBehavior;

	/*
	 * Form id of this screen.
	 */
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingDelPanel";

	/*
	 * Resource bundle keys and attribute names
	 */
	private static final String NO_APTTS = "WorkOrderWithNoApts";
	/**
	 * Attribute names read from the DOM elements given to the show methods: the reason pair in
	 * showCancelled, the promised dates in showCreated and the execution times in showCompleted.
	 */
	public static final String REASON_TEXT = "ReasonText";
	public static final String REASON_CODE_DESCRIPTION = "ReasonCodeDescription";
	public static final String YCD_APPT_STATUS = "ApptStatus";
	public static final String WORKORDER_STATUS_CANCELLED = "1600";
	public static final String EXECUTION_END_TIME = "ExecutionEndTime";
	public static final String EXECUTION_START_TIME = "ExecutionStartTime";
	public static final String PROMISED_APPT_END_DATE = "PromisedApptEndDate";
	public static final String WORK_ORDER_APPOINTMENT = "WorkOrderAppointment";
	public static final String WORK_ORDER_APPOINTMENTS = "WorkOrderAppointments";
	public static final String PROMISED_APPT_START_DATE = "PromisedApptStartDate";
	public static final String EXECUTION_COMMENTS = "ExecutionComments";
	/**
	 * Resource bundle keys turned into display text through YRCPlatformUI.getString.
	 */
	private static final String EXECUTION_APPOINTMENT = "Execution_Appointment";
	private static final String DELIVERED_ON = "DeliveredOn";
	private static final String PROMISED_APPOINTMENT = "Promised_Appointment";
	private static final String FAILURE_REASON = "Failure_Reason";
	private static final String WORK_ORDER_CANCELLED = "WorkOrderCancelled";
	/**
	 * Written only by showCompleted; the local of the same name in showCreated shadows it.
	 */
	private String sBindingE;

	/**
	 * All widget fields stay null until initialize runs, so setBindingForOtherCtrls and
	 * setBindingForTable must run after it or they throw NullPointerException.
	 */
	private Composite pnlImgParent = null;
	private Composite PromisePnl = null;
	private Composite pnlRoot = null;
	private Composite pnlTableParent = null;
	private Composite AptFailureReasonpnl = null;
	private Label lblImg = null;
	private Label lblDelDate = null;
	private Label lblPromised = null;
	private Label lblReason = null;
	private Text txtDelDate = null;
	private Text txtReason = null;
	private Text txtpromised = null;
	private Table tblItems = null;
	/**
	 * Unit-of-measure element read by the quantity column's label provider each time a cell is
	 * rendered.
	 */
	private Element uomElem = null;

	/**
	 * Constructor for this class.
	 * 
	 * @param parentComposite
	 *            :- Pass the parent Composite object.
	 * @param style
	 *            :- Use either SWT.NONE or SWT.BORDER.
	 */

	public YCDShipmentTrackingDelPanel(Composite parentComposite, int style, Element infoElement,
			Element commonCodeListAptFailReason, Element uomElement, String sInventoryUOM, Element eleOrder) {
		super(parentComposite, style);
		// Assigned before the widgets and bindings exist, so the quantity provider never sees an
		// unset value once the table is filled.
		this.uomElem = uomElement;

		// Widget creation must come first because the binding step dereferences tblItems and every
		// named control.
		initialize();
		setBindingForComponents();
		// myBehavior stays null until here, so the unit-price provider and the show methods that
		// call it must not run earlier.
		myBehavior = new YCDShipmentTrackingDelPanelBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingDelPanel");
		// Only the info element, the failure-reason code list and the order go to the behavior;
		// uomElement is kept on this panel instead.
		myBehavior.setvalues(infoElement, commonCodeListAptFailReason, eleOrder);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		// Zero margins and spacing with the default single column let pnlRoot, the only direct
		// child, fill this composite edge to edge.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;

		createRootPanel();

		this.setLayout(gridLayout2);
		// Initial size only; the parent's layout may still resize the panel.
		this.setSize(new Point(630, 218));
	}

	private void setBindingForComponents() {
		setBindingForLabelsandTexts();
		setBindingForTable();
		setBindingForOtherCtrls();
	}

	private void setBindingForLabelsandTexts() {

	}

	public YCDShipmentTrackingDelPanelBehavior getPageBehavior() {
		return myBehavior;
	}

	private void setBindingForTable() {

		// The table's source, columns and sort settings are gathered into one binding object and
		// stored on tblItems under a fixed data key.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// Three bindings, matched by position to the three TableColumns that createTable makes in
		// the same order.
		YRCTblClmBindingData[] tblClmBindings = new YRCTblClmBindingData[3];
		YRCTblClmBindingData clmData = new YRCTblClmBindingData();

		// ItemID is the bound attribute, but the cell text comes from the child OrderLine through
		// getItemDisplay.
		clmData.setAttributeBinding("ItemID");
		clmData.setColumnBinding("Item");
		clmData.setName("tableColumn");
		clmData.setSortReqd(true);
		clmData.setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {

				Element eleOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
				return YCDItemUtils.getItemDisplay(eleOrderLine, "DISPLAY");
			}
		});
		tblClmBindings[0] = clmData;

		clmData = new YRCTblClmBindingData();
		clmData.setAttributeBinding("QuantityRequired");
		clmData.setColumnBinding("Quantity");
		clmData.setName("tableColumn0");
		clmData.setSortReqd(true);
		clmData.setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {

				// Quantity text is computed from the row element together with uomElem, not taken
				// from QuantityRequired alone.
				return YCDUnitOfMeasureUtils.getQuantityUom(element, uomElem);
			}
		});
		tblClmBindings[1] = clmData;

		clmData = new YRCTblClmBindingData();
		// The price and its currency are both read through paths below the row's OrderLine, and
		// the text comes from the behavior.
		clmData.setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clmData.setCurrencyXPath("OrderLine/Order/PriceInfo/@Currency");
		clmData.setDataType("UnitPrice");
		clmData.setCurrencyXPathRepeating(true);
		clmData.setColumnBinding("Unit_Price");
		clmData.setName("tableColumn1");
		clmData.setSortReqd(true);
		clmData.setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// myBehavior is read when a cell is rendered, not when the provider is created, so
				// it is non-null after the constructor finishes.
				return myBehavior.getCurrencyText(element);
			}
		});
		tblClmBindings[2] = clmData;

		tableBindingData.setSortRequired(true);
		tableBindingData.setDefaultSort(false);
		// The two paths are joined with "|", so rows are service lines whose OrderLine has
		// ItemGroupCode 'PS' plus every product delivery.
		tableBindingData.setSourceBinding(
				"WorkOrder:WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./OrderLine/@ItemGroupCode = 'PS']| "
						+ "WorkOrder:WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery");
		tableBindingData.setName("tblItems");
		tableBindingData.setTblClmBindings(tblClmBindings);

		// The key string must match exactly, or the table is not given this binding definition.
		tblItems.setData("YRCTableBindingDefination", tableBindingData);

	}

	private void setBindingForOtherCtrls() {

		// Each control gets a "name" data entry equal to its field name.
		pnlRoot.setData("name", "pnlRoot");
		lblReason.setData("name", "lblReason");
		lblPromised.setData("name", "lblPromised");
		lblDelDate.setData("name", "lblDelDate");
		lblImg.setData("name", "lblImg");
		AptFailureReasonpnl.setData("name", "AptFailureReasonpnl");
		pnlTableParent.setData("name", "pnlTableParent");
		PromisePnl.setData("name", "PromisePnl");
		pnlImgParent.setData("name", "pnlImgParent");
		txtDelDate.setData("name", "txtDelDate");
		txtpromised.setData("name", "txtpromised");
		txtReason.setData("name", "txtReason");

		// This runs after createComposite, so txtDelDate ends with the custom type "Label" in
		// place of the "BoldText" set there.
		txtReason.setData("yrc:customType", "BoldText");
		txtDelDate.setData("yrc:customType", "Label");

	}

	/**
	 * Gives the form Id of this screen.
	 */

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns the root panel which contains all the widgets of this composite.
	 */

	public Composite getRootPanel() {
		return pnlRoot;
	}

	// Create UI for the composite
	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// One column with 5-pixel margins and spacing, so the sub-panels stack vertically in the
		// order they are created.
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 5;
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		GridData gd7 = new GridData();
		gd7.horizontalAlignment = GridData.FILL;
		gd7.grabExcessVerticalSpace = true;
		gd7.grabExcessHorizontalSpace = true;
		gd7.verticalAlignment = GridData.FILL;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gd7);
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		pnlRoot.setLayout(gridLayout);
		// Creation order fixes row order: image and delivery date, promise, failure reason, then
		// the items table.
		createComposite();
		createComposite1();
		createComposite3();
		createComposite2();
	}

	/**
	 * Returns no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns no help id.
	 */
	public String getHelpId() {
		return null;
	}

	// Create UI for the composite
	/**
	 * This method initializes pnlImgParent
	 * 
	 */
	private void createComposite() {
		GridData gd7 = new GridData();
		gd7.horizontalAlignment = GridData.FILL;
		gd7.verticalAlignment = GridData.CENTER;
		GridData gd6 = new GridData();
		gd6.horizontalAlignment = GridData.FILL;
		gd6.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout1 = new GridLayout();
		// Five columns but only three children, so the image, label and delivery text share one
		// row.
		gridLayout1.numColumns = 5;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		// A zero height hint keeps this row collapsed until showWidget resets it to SWT.DEFAULT.
		gridData2.heightHint = 0;
		gridData2.verticalAlignment = GridData.FILL;
		pnlImgParent = new Composite(getRootPanel(), SWT.NONE);
		pnlImgParent.setLayoutData(gridData2);
		pnlImgParent.setLayout(gridLayout1);
		GridData gd5 = new GridData();
		gd5.horizontalAlignment = GridData.FILL;
		gd5.verticalAlignment = GridData.CENTER;
		lblImg = new Label(pnlImgParent, SWT.NONE);
		// Starts hidden with a tick image; showCancelled and the failed branch swap in the
		// "Cancel" image.
		lblImg.setVisible(false);
		lblImg.setImage(YRCPlatformUI.getImage("Black_Tick"));
		lblImg.setLayoutData(gd5);
		lblDelDate = new Label(pnlImgParent, SWT.NONE);
		lblDelDate.setText("");
		lblDelDate.setLayoutData(gd6);
		txtDelDate = new Text(pnlImgParent, SWT.NONE);
		txtDelDate.setEditable(false);
		txtDelDate.setLayoutData(gd7);

		txtDelDate.setData("yrc:customType", "BoldText");
	}

	// Create UI for the composite

	/**
	 * This method initializes PromisePnl
	 *
	 */
	private void createComposite1() {
		GridData gd3 = new GridData();
		gd3.horizontalAlignment = GridData.FILL;
		gd3.verticalAlignment = GridData.FILL;
		GridData gd4 = new GridData();
		gd4.horizontalAlignment = GridData.FILL;
		gd4.verticalAlignment = GridData.FILL;

		GridLayout gridLayout3 = new GridLayout();
		// Label and text side by side; this panel gets no zero height hint, so it takes space from
		// the start.
		gridLayout3.numColumns = 2;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		// The later assignment wins, so the promise panel does not take extra width.
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.horizontalAlignment = GridData.FILL;
		PromisePnl = new Composite(getRootPanel(), SWT.NONE);
		PromisePnl.setLayoutData(gridData3);
		PromisePnl.setLayout(gridLayout3);

		lblPromised = new Label(PromisePnl, SWT.NONE);
		lblPromised.setText("");
		lblPromised.setLayoutData(gd3);
		txtpromised = new Text(PromisePnl, SWT.NONE);
		txtpromised.setEditable(false);
		txtpromised.setLayoutData(gd4);

		txtpromised.setData("yrc:customType", "BoldText");
	}

	// Create UI for the composite

	/**
	 * This method initializes pnlTableParent
	 * 
	 */
	private void createComposite2() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 5;
		gridLayout4.verticalSpacing = 5;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		pnlTableParent = new Composite(getRootPanel(), SWT.NONE);
		// The table is parented to pnlTableParent, which must already exist at this point.
		createTable();
		pnlTableParent.setLayout(gridLayout4);
		pnlTableParent.setLayoutData(gridData4);
	}

	// Create UI for the composite
	/**
	 * This method initializes tblItems
	 * 
	 */
	private void createTable() {
		GridData gtblItems = new GridData();
		gtblItems.horizontalAlignment = GridData.FILL;
		gtblItems.grabExcessHorizontalSpace = true;
		gtblItems.grabExcessVerticalSpace = true;
		gtblItems.verticalAlignment = GridData.FILL;
		// Full-row selection with the highlight hidden, plus a border and header.
		tblItems = new Table(pnlTableParent, SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblItems.setHeaderVisible(true);
		tblItems.setLayoutData(gtblItems);
		tblItems.setLinesVisible(true);
		// Widths 300, 100 and 125 for item, quantity and unit price; the last two are
		// right-aligned.
		TableColumn tableColumn = new TableColumn(tblItems, SWT.NONE);
		tableColumn.setWidth(300);
		tableColumn.setResizable(true);
		tableColumn.setMoveable(true);
		TableColumn tableColumn0 = new TableColumn(tblItems, SWT.RIGHT);
		tableColumn0.setWidth(100);
		tableColumn0.setResizable(true);
		tableColumn0.setMoveable(true);
		TableColumn tableColumn1 = new TableColumn(tblItems, SWT.RIGHT);
		tableColumn1.setWidth(125);
		tableColumn1.setResizable(true);
		tableColumn1.setMoveable(true);
	}

	// Create UI for the composite
	/**
	 * This method initializes AptFailureReasonpnl
	 * 
	 */
	private void createComposite3() {
		GridData gridData = new GridData();
		// Zero height keeps the reason row collapsed until showWidget reveals it.
		gridData.heightHint = 0;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		GridData gd2 = new GridData();
		gd2.horizontalAlignment = GridData.FILL;
		// Label and text each span two rows in the two-column grid.
		gd2.verticalSpan = 2;
		gd2.grabExcessHorizontalSpace = true;
		gd2.verticalAlignment = GridData.CENTER;
		GridData gd1 = new GridData();
		gd1.horizontalAlignment = GridData.FILL;
		gd1.horizontalIndent = 20;
		gd1.verticalSpan = 2;
		gd1.verticalAlignment = GridData.CENTER;
		GridLayout layout8 = new GridLayout();
		layout8.numColumns = 2;
		AptFailureReasonpnl = new Composite(getRootPanel(), SWT.NONE);
		AptFailureReasonpnl.setLayout(layout8);
		AptFailureReasonpnl.setLayoutData(gridData);
		lblReason = new Label(AptFailureReasonpnl, SWT.NONE);
		lblReason.setText("");
		lblReason.setLayoutData(gd1);
		// SWT.WRAP lets a long reason description wrap instead of being clipped.
		txtReason = new Text(AptFailureReasonpnl, SWT.WRAP);
		txtReason.setEditable(false);
		txtReason.setLayoutData(gd2);

	}

	private void hideWidget(Control ctrl) {
		// The cast assumes the control has GridData, which holds for every panel created here;
		// neither helper calls layout, so a change appears on the parent's next layout pass.
		GridData ctrlData = (GridData) ctrl.getLayoutData();
		ctrlData.grabExcessVerticalSpace = false;
		ctrlData.heightHint = 0;
		ctrlData.widthHint = 0;
	}

	private void showWidget(Control ctrl) {
		GridData ctrlData = (GridData) ctrl.getLayoutData();
		ctrlData.grabExcessHorizontalSpace = true;
		// SWT.DEFAULT makes GridLayout use the control's preferred size again, undoing the zero
		// hints.
		ctrlData.heightHint = SWT.DEFAULT;
		ctrlData.widthHint = SWT.DEFAULT;
	}

	public void hidetbl() {
		// Collapses pnlTableParent, the table's parent, rather than the table itself.
		hideWidget(tblItems.getParent());
	}

	public void refreshImgPnl() {
	}

	public void refreshRootPanel() {
	}

	public void showCancelled(Element Work, Element workApt) {

		lblImg.setImage(YRCPlatformUI.getImage("Cancel"));
		YCDUIUtils.excludeField(lblImg, false);
		lblPromised.setText(YRCPlatformUI.getString(PROMISED_APPOINTMENT));
		lblReason.setText(YRCPlatformUI.getString(WORK_ORDER_CANCELLED));
		// Missing DOM attributes read as empty strings, so ReasonText "Damaged" with
		// ReasonCodeDescription "Customer request" gives "Damaged(Customer request)", and two
		// missing attributes give "()".
		txtReason.setText(
				Work.getAttribute(REASON_TEXT) + "(" + Work.getAttribute(REASON_CODE_DESCRIPTION) + ")");

		// The parent is the failure-reason panel, collapsed until this call.
		showWidget(txtReason.getParent());
	}

	public void showNone() {

		// The no-appointment message goes into the delivery-date text, and its collapsed row is
		// revealed.
		txtDelDate.setText(YRCPlatformUI.getString(NO_APTTS));
		showWidget(lblDelDate.getParent());
	}

	public void showFailedCancelledApt(Element eWorkApt, Element commonCodeListAptFailReason, boolean iscancelled) {

		// The cancelled branch changes only the delivery label and the reason text; the image row
		// stays collapsed unless another call reveals it.
		if (iscancelled) {
			lblDelDate.setText(YRCPlatformUI.getString(EXECUTION_APPOINTMENT));

			txtReason.setText(YRCPlatformUI.getString("Appointment_Cancelled"));

		} else {
			// The failure code is put between double quotes, so FailureReasonCode "F1" gives
			// /CommonCodeList/CommonCode[@CodeValue="F1"]/@CodeLongDescription.
			String xpath = "/CommonCodeList/CommonCode[@CodeValue=\""
					+ eWorkApt.getAttribute("FailureReasonCode") + "\"]/@CodeLongDescription";
			// Evaluated as an XPath string, so a code with no match yields an empty description,
			// not null.
			String failureResonDesc = (String) YRCXPathUtils.evaluate(commonCodeListAptFailReason, xpath,
					XPathConstants.STRING);
			lblReason.setText(YRCPlatformUI.getString(FAILURE_REASON));
			txtReason.setText(failureResonDesc);
			lblImg.setImage(YRCPlatformUI.getImage("Cancel"));
			YCDUIUtils.excludeField(lblImg, false);
			txtDelDate.setText(YRCPlatformUI.getString("STATUS_DESC_FAILED"));

			showWidget(pnlImgParent);
			// Called only after the image row is revealed, so the behavior receives it already
			// sized.
			myBehavior.addAndBindNewControl(pnlImgParent);
		}
		// Both branches reveal the reason row.
		showWidget(txtReason.getParent());

	}

	public void showCreated(Element eWork, Element eWorkApt) {

		String sBindingS = eWorkApt.getAttribute(PROMISED_APPT_START_DATE);
		// The local shadows the field, so this method leaves the field's end date unchanged.
		String sBindingE = eWorkApt.getAttribute(PROMISED_APPT_END_DATE);
		String timeZone = eWork.getAttribute("Timezone");
		// Start and end dates are formatted together with the work order's Timezone attribute into
		// one slot text.
		String sServiceSlot = YCDDeliveryUtils.getServiceSlotForAppt(sBindingS, sBindingE, timeZone);
		txtpromised.setText(sServiceSlot);
		lblPromised.setText(YRCPlatformUI.getString(PROMISED_APPOINTMENT));
		showWidget(lblPromised.getParent());
	}

	public void showCompleted(Element eWorkApt) {
		lblDelDate.setText(YRCPlatformUI.getString(DELIVERED_ON));
		String sBindingS = eWorkApt.getAttribute(EXECUTION_START_TIME);
		// The end time goes into the field, and the slot is formatted with an empty timezone,
		// unlike showCreated.
		sBindingE = YRCXmlUtils.getAttribute(eWorkApt, EXECUTION_END_TIME);
		String sServiceSlot = YCDDeliveryUtils.getServiceSlot(sBindingS, sBindingE, "");
		txtDelDate.setText(sServiceSlot);
		myBehavior.hideOrShowControl(lblImg, true);
		showWidget(lblDelDate.getParent());
		// layout(true, true) flushes cached sizes of all descendants, so the new hints and text
		// apply at once; this is the only show method that forces layout.
		lblImg.getParent().layout(true, true);
	}

	public void showPromiseParentpnl() {
	}

}
