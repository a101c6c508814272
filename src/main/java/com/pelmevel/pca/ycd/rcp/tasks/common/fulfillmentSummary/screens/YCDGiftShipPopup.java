/*
 * Builds the gift options popup for shipping lines. It has two radio buttons for gift or not gift,
 * a message box, a gift wrap check box with an error line that stay hidden until the behaviour
 * shows them, and Apply and Close buttons. Every input carries binding data that reads from
 * ModelForInitialize and writes to the same OrderLine path in targetModel. The two buttons run
 * action classes named in their binding data. Results travel back through setGiftItemsModel, and
 * the opening screen is reached through the observer.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Gift options of the selected shipping lines (input: the Order with its OrderLines): gift or not,
 * the gift message and, where allowed, gift wrap. Apply returns the edited OrderLine model through
 * getGiftItemsModel; Close returns what was last applied.
 */
public class YCDGiftShipPopup extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDGiftShipPopup";
	private final YCDGiftShipPopupBehavior myBehavior;
	private Composite pnlRoot;
	private Button rbtnGift;
	private Button rbtnNotGift;
	private Text textArea_GiftMessage;
	private Button checkBoxGiftWrap;
	private Label lblGiftWrapError;
	private Button btnApply;
	private Button btnClose;
	/**
	 * Holds the last model passed to setGiftItemsModel; it is null until then, and
	 * getGiftItemsModel returns it unchanged.
	 */
	private Element targetModel;
	/**
	 * Set by the opening screen through setObserver; it is null until that call.
	 */
	private IYCDObserver observer;

	public YCDGiftShipPopup(Composite parent, int style, Object input) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// The behaviour is created last, after initialize and setBindingForComponents, so every
		// control and its binding data already exist when it starts.
		myBehavior = new YCDGiftShipPopupBehavior(this, FORM_ID, true, input);
	}

	private void initialize() {
		setLayout(new FillLayout());
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout(2, false));
		rbtnGift = radio("rbtnGift", "Gift_Order_Line_Ship");
		rbtnNotGift = radio("rbtnNotGift", "Not_Gift_Order_Line_Ship");
		// Choosing Not gift clears the message and unticks gift wrap, so no gift data is left to
		// be bound into the target model. SWT radios also fire on deselection, hence the early
		// return.
		rbtnNotGift.addListener(SWT.Selection, e -> {
			if (!rbtnNotGift.getSelection()) return;
			textArea_GiftMessage.setText("");
			checkBoxGiftWrap.setSelection(false);
		});
		Label lblGiftMessage = new Label(pnlRoot, SWT.NONE);
		lblGiftMessage.setData("name", "lblGiftMessage");
		lblGiftMessage.setText(YRCPlatformUI.getString("Gift_Message"));
		lblGiftMessage.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		textArea_GiftMessage = new Text(pnlRoot, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI | SWT.BORDER);
		textArea_GiftMessage.setData("name", "textArea_GiftMessage");
		// The message box fills both directions and grows with the popup; 60 is only its preferred
		// height.
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 60;
		textArea_GiftMessage.setLayoutData(gd);
		// The message box is enabled only while Gift is selected; the listener runs on both select
		// and deselect, so the state follows either change.
		rbtnGift.addListener(SWT.Selection, e -> textArea_GiftMessage.setEnabled(rbtnGift.getSelection()));
		checkBoxGiftWrap = new Button(pnlRoot, SWT.CHECK);
		checkBoxGiftWrap.setData("name", "checkBoxGiftWrap");
		checkBoxGiftWrap.setText(YRCPlatformUI.getString("Gift_Wrap_Item"));
		checkBoxGiftWrap.setLayoutData(span(2));
		lblGiftWrapError = new Label(pnlRoot, SWT.NONE);
		lblGiftWrapError.setData("name", "lblGiftWrapError");
		lblGiftWrapError.setLayoutData(span(2));
		// Gift wrap and its error line start hidden and out of the layout; displayGiftWrapPanel
		// and disableGiftWrap bring them back.
		exclude(checkBoxGiftWrap, true);
		exclude(lblGiftWrapError, true);
		Composite btnPanel = new Composite(pnlRoot, SWT.NONE);
		btnPanel.setData("name", "btnPanel");
		btnPanel.setLayout(new GridLayout(2, true));
		btnPanel.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
		btnApply = new Button(btnPanel, SWT.NONE);
		btnApply.setData("name", "btnApply");
		btnApply.setText(YRCPlatformUI.getString("Apply"));
		btnClose = new Button(btnPanel, SWT.NONE);
		btnClose.setData("name", "btnClose");
		btnClose.setText(YRCPlatformUI.getString("Close"));
	}

	/**
	 * Adds a radio button to the root panel that spans both grid columns, with its text looked up
	 * by key.
	 */
	private Button radio(String name, String textKey) {
		Button b = new Button(pnlRoot, SWT.RADIO);
		b.setData("name", name);
		b.setText(YRCPlatformUI.getString(textKey));
		b.setLayoutData(span(2));
		return b;
	}

	private static GridData span(int columns) {
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = columns;
		return gd;
	}

	private void setBindingForComponents() {
		YRCTextBindingData tbd = new YRCTextBindingData();
		tbd.setName("textArea_GiftMessage");
		tbd.setSourceBinding("ModelForInitialize:OrderLine/Instructions/Instruction/@InstructionText");
		tbd.setTargetBinding("targetModel:/OrderLine/Instructions/Instruction/@InstructionText");
		textArea_GiftMessage.setData("YRCTextBindingDefination", tbd);
		// Both radios bind GiftFlag with opposite values. With Gift selected, the Gift radio gives
		// Y and the unchecked Not gift radio also gives Y. With Not gift selected, both give N.
		// Either radio therefore yields the same flag.
		checkBinding(rbtnGift, "rbtnGift", "@GiftFlag", "Y", "N");
		checkBinding(rbtnNotGift, "rbtnNotGift", "@GiftFlag", "N", "Y");
		checkBinding(checkBoxGiftWrap, "checkBoxGiftWrap", "@GiftWrap", "Y", "N");
		// Action ids are full class names in the actions package, and the action handler is
		// enabled so a click runs that class.
		String actions = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.";
		actionBinding(btnApply, "btnApply", actions + "YCDGiftShipApplyAction");
		actionBinding(btnClose, "btnClose", actions + "YCDGiftShipCloseAction");
	}

	/**
	 * Binds a check or radio button to one OrderLine attribute: the source value sets the checked
	 * state, and the checked or unchecked string is written to targetModel.
	 */
	private static void checkBinding(Button b, String name, String attribute, String checked, String unchecked) {
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		bd.setSourceBinding("ModelForInitialize:OrderLine/" + attribute);
		bd.setTargetBinding("targetModel:/OrderLine/" + attribute);
		bd.setCheckedBinding(checked);
		bd.setUnCheckedBinding(unchecked);
		b.setData("YRCButtonBindingDefination", bd);
	}

	private static void actionBinding(Button b, String name, String actionId) {
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		bd.setActionId(actionId);
		bd.setActionHandlerEnabled(true);
		b.setData("YRCButtonBindingDefination", bd);
	}

	/**
	 * Hides or shows a control and also drops it from or returns it to the grid layout, so no
	 * empty gap remains. The control's layout data must be a GridData, as span gives to every
	 * control this is used on.
	 */
	private static void exclude(Control c, boolean exclude) {
		c.setVisible(!exclude);
		((GridData) c.getLayoutData()).exclude = exclude;
	}

	/** Gift wrap cannot be chosen: the check box is disabled and the reason shown. */
	public void disableGiftWrap(String messageKey) {
		// Only the check box's enabled state changes here, not its visibility: it stays hidden
		// unless displayGiftWrapPanel was also called. The error line is brought into the layout
		// with the translated message.
		checkBoxGiftWrap.setEnabled(false);
		lblGiftWrapError.setText(YRCPlatformUI.getString(messageKey));
		exclude(lblGiftWrapError, false);
	}

	/** Gift wrap is offered (rule YCD_ALLOW_GIFT_WRAP). */
	public void displayGiftWrapPanel() {
		// Shows the check box only; whether it can be ticked depends on disableGiftWrap.
		exclude(checkBoxGiftWrap, false);
	}

	public Button getGiftRadioButton() {
		return rbtnGift;
	}

	/**
	 * Protected, so only this package and subclasses can replace the stored model.
	 */
	protected void setGiftItemsModel(Element targetModel) {
		this.targetModel = targetModel;
	}

	public Element getGiftItemsModel() {
		return targetModel;
	}

	/** The screen that opened the popup. */
	public void setObserver(IYCDObserver observer) {
		this.observer = observer;
	}

	public IYCDObserver getObserver() {
		return observer;
	}

	public YCDGiftShipPopupBehavior getBehavior() {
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

	/**
	 * The root panel, not this composite, holds the controls and carries the TaskComposite type.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
}
