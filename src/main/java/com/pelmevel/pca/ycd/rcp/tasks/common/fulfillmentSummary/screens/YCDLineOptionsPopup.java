/*
 * Builds the line options popup: a read-only carrier service combo and a requested delivery date
 * field with a calendar button, above Apply and Close buttons. Each input reads from the
 * SourceOptions model and writes to the OrderLine model. The combo's entries come from a
 * CarrierServiceList model. The behaviour is built last, from the order and the fulfillment
 * details, and getChangedModel reads the applied result from it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Line options of the checked shipping lines: carrier service (those all lines offer) and
 * requested delivery date, into the OrderLine target model. Apply returns the model through
 * getChangedModel (null when nothing was applied).
 */
public class YCDLineOptionsPopup extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDLineOptionsPopup";
	private final YCDLineOptionsPopupBehavior myBehavior;
	private Composite pnlRoot;
	private Combo comboCarrierService;
	private Text txtReqDeliveryDate;
	private Button btnApply;
	private Button btnClose;

	/** order: the Order with its (Checked) OrderLines; fulfillmentDetails: the order's fulfillment details. */
	public YCDLineOptionsPopup(Composite parent, int style, Element order, Element fulfillmentDetails) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDLineOptionsPopupBehavior(this, FORM_ID, order, fulfillmentDetails);
	}

	private void initialize() {
		setLayout(new FillLayout());
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Three columns: the label, the field, and a third cell used by the calendar button. The
		// combo spans the last two, so both rows line up.
		pnlRoot.setLayout(new GridLayout(3, false));
		label("lblCarrierService", "Carrier_Service");
		// READ_ONLY limits the choice to the listed services, so no typed code can reach the
		// target model.
		comboCarrierService = new Combo(pnlRoot, SWT.READ_ONLY);
		comboCarrierService.setData("name", "comboCarrierService");
		comboCarrierService.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		label("lblReqDeliveryDate", "Requested_Delivery_Date");
		txtReqDeliveryDate = new Text(pnlRoot, SWT.BORDER);
		txtReqDeliveryDate.setData("name", "txtReqDeliveryDate");
		// The date field takes the spare width of the middle column, while the calendar button
		// keeps its natural size in the third.
		txtReqDeliveryDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button btnCalendar = new Button(pnlRoot, SWT.NONE);
		btnCalendar.setData("name", "btnCalendar");
		btnCalendar.setText("...");
		// Opens the platform calendar on the date field.
		btnCalendar.addListener(SWT.Selection, e -> YRCPlatformUI.showCalendar(txtReqDeliveryDate));
		Composite btnPanel = new Composite(pnlRoot, SWT.NONE);
		btnPanel.setData("name", "btnPanel");
		btnPanel.setLayout(new GridLayout(2, true));
		// The button panel spans all three columns and takes the spare space, so the buttons sit
		// at the bottom right.
		btnPanel.setLayoutData(new GridData(SWT.END, SWT.END, true, true, 3, 1));
		btnApply = new Button(btnPanel, SWT.NONE);
		btnApply.setData("name", "btnApply");
		btnApply.setText(YRCPlatformUI.getString("Apply"));
		btnClose = new Button(btnPanel, SWT.NONE);
		btnClose.setData("name", "btnClose");
		btnClose.setText(YRCPlatformUI.getString("Close"));
	}

	private void label(String name, String textKey) {
		Label l = new Label(pnlRoot, SWT.NONE);
		l.setData("name", name);
		l.setText(YRCPlatformUI.getString(textKey));
	}

	private void setBindingForComponents() {
		YRCComboBindingData cbd = new YRCComboBindingData();
		cbd.setName("comboCarrierService");
		// Each CarrierService element becomes one entry: CarrierServiceCode is the value written
		// to the target, and CarrierServiceDesc is the text shown.
		cbd.setListBinding("CarrierServiceList:/CarrierServiceList/CarrierService");
		cbd.setCodeBinding("CarrierServiceCode");
		cbd.setDescriptionBinding("CarrierServiceDesc");
		// The current choice is read from SourceOptions, and the selection is written to
		// CarrierServiceCode of the OrderLine model.
		cbd.setSourceBinding("SourceOptions:/OrderLine/@CarrierServiceCode");
		cbd.setTargetBinding("OrderLine:/OrderLine/@CarrierServiceCode");
		comboCarrierService.setData("YRCComboBindingDefination", cbd);
		YRCTextBindingData tbd = new YRCTextBindingData();
		tbd.setName("txtReqDeliveryDate");
		// Typed as Date, so the binding treats the value as a date between model and field rather
		// than as plain text.
		tbd.setDataType("Date");
		tbd.setSourceBinding("SourceOptions:/OrderLine/@ReqDeliveryDate");
		tbd.setTargetBinding("OrderLine:/OrderLine/@ReqDeliveryDate");
		txtReqDeliveryDate.setData("YRCTextBindingDefination", tbd);
		String actions = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.";
		action(btnApply, "btnApply", actions + "YCDLineOptionsApplyAction");
		action(btnClose, "btnClose", actions + "YCDLineOptionsCloseAction");
	}

	/**
	 * Same action binding as in the gift popup: the id is the full class name, and the action
	 * handler is turned on.
	 */
	private static void action(Button b, String name, String actionId) {
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		bd.setActionId(actionId);
		bd.setActionHandlerEnabled(true);
		b.setData("YRCButtonBindingDefination", bd);
	}

	/** The applied OrderLine options; null when the popup was closed without applying. */
	public Element getChangedModel() {
		// Asks the behaviour on each call, so the result is whatever the behaviour holds at that
		// moment.
		return myBehavior.getLineOptionsModel();
	}

	public YCDLineOptionsPopupBehavior getBehavior() {
		return myBehavior;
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

	public Composite getRootPanel() {
		return pnlRoot;
	}
}
