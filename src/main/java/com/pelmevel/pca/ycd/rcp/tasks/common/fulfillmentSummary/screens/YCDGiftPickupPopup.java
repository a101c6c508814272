/*
 * Builds an SWT popup panel that lets a user either set or clear a gift recipient for pickup on an
 * order line, with fields for first name, last name, day phone, gift message and a gift-wrap
 * checkbox. The constructor first builds the widget tree (root, container, scrolled field area
 * holding two radios and a gift-info panel, then a button bar). It then attaches binding
 * definitions that map each widget to XML paths and action ids, and finally creates the behavior
 * object with the form id and the input. The radio listeners enable or disable every leaf control
 * under the gift-info panel, and they share the giftMessage and giftWrapDisabled state with
 * disableGiftWrap. excludeField hides a control and also removes it from the grid layout, so
 * hidden rows take no space.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Acts as its own root composite: a FillLayout makes pnlRoot fill this control, and the
 * IYRCComposite methods report the form id and that root.
 */
public class YCDGiftPickupPopup extends Composite implements IYRCComposite {

	private Composite pnlRoot;

	private Composite pnlGiftPickupContainer;

	private ScrolledComposite scrolledComposite;

	private Composite pnlGiftPickupContainerChild;

	private YCDGiftPickupPopupBehavior mybehavior;
	
	/**
	 * Returned by getFormId and handed to the behavior object, so both sides use the same
	 * identifier.
	 */
	private static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDGiftPickupPopup";

	private Button btnApply = null;

	private Button btnClose = null;

	private Button rbtSetRecipient = null;

	private Button rbtnClearRecipient = null;

	private Label lblFirstName = null;

	private Text txtFirst_Name = null;

	private Label lblLastName = null;

	private Text txtLast_Name = null;

	private Label lblPhoneNumber = null;

	private Text txtPhone_Number = null;

	/**
	 * Set by setGiftItemsModel and returned by getGiftItemsModel; no widget in this class reads it
	 * directly.
	 */
	private Element targetModel;

	protected boolean canUpdate;

	private Composite btnComposite = null;

	private Composite composite = null;

	/**
	 * Holds only the most recent answer from isSetGiftButtonSelected; each call recomputes it from
	 * the live radio.
	 */
	private boolean isGiftRecipient;

	/**
	 * Holds only the most recent answer from isClearGiftBbuttonSelected, recomputed on each call.
	 */
	private boolean isClearBtnSelected;

	private Object input;

	private Label lblGiftMessage = null;

	private Text textArea_GiftMessage = null;

	private Button checkBoxGiftWrap = null;

	private Composite compositeGiftInfo = null;
	
	private Label lblGiftWrapError = null;

	/**
	 * Written by both radio listeners from the current gift-message text.
	 */
	private String giftMessage;
	
	/**
	 * Set once disableGiftWrap runs, and never reset in this class; after that, choosing the set
	 * radio keeps the checkbox disabled.
	 */
	private boolean giftWrapDisabled = false;
	/**
	 * This is the constructor for the panel
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDGiftPickupPopup(Composite parent, int style, Object input) {
		super(parent, style);
		// The widgets must exist before setBindingForComponents, which dereferences every field it
		// tags; otherwise it would throw a NullPointerException.
		initialize();
		setBindingForComponents();
		// Created last, so the behavior sees widgets that already carry their name and binding
		// data.
		mybehavior = new YCDGiftPickupPopupBehavior(this, FORM_ID, input);
	}

	/**
	 * This method initializes the panel
	 * 
	 */
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		setLayout(fillLayout);
		createRootPanel();
		// Initial size of 360 by 198 pixels; the scrolled area supplies scroll bars when the
		// fields need more room than this.
		this.setSize(new Point(360, 198));

	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help id is provided for this form.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// This panel reports no panel holder.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {

		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// A single column with zero margins and spacing, so the container child fills pnlRoot edge
		// to edge.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Tag stored as widget data under the yrc:customType key; this class stores it and never
		// reads it back.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Must run after pnlRoot is assigned, because the container is parented through
		// getRootPanel.
		this.createpnlGiftPickupContainerComposite();

	}

	/**
	 * This method initializes pnlGiftPickupContainer
	 * 
	 */
	private void createpnlGiftPickupContainerComposite() {
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.CENTER;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = false;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.BEGINNING;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.horizontalSpacing = 5;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		// getRootPanel returns pnlRoot, so createRootPanel must have assigned it before this call.
		pnlGiftPickupContainer = new Composite(getRootPanel(), SWT.NONE);
		pnlGiftPickupContainer.setLayoutData(gridData16);
		pnlGiftPickupContainer.setLayout(gridLayout1);
		pnlGiftPickupContainer.setData("yrc:customType", "TaskComposite");
		// Creation order sets the vertical order in the one-column layout: the field area sits
		// above the button bar.
		this.createComposite();
		this.createBtnComposite();

	}

	/**
	 * This method initializes scrolledComposite
	 * 
	 */
	private void createScrolledComposite() {
		GridLayout gridlayout2 = new GridLayout();
		gridlayout2.numColumns = 1;
		gridlayout2.marginHeight = 10;
		gridlayout2.marginWidth = 10;
		gridlayout2.verticalSpacing = 0;
		gridlayout2.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Parented in composite, so createComposite must assign that field before calling this
		// method.
		scrolledComposite = new ScrolledComposite(composite, SWT.V_SCROLL
				| SWT.H_SCROLL);
		scrolledComposite.setLayout(gridlayout2);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setLayoutData(gridData);
		// The layout data is already a GridData, so this only makes sure the control is visible
		// and not excluded.
		excludeField(scrolledComposite, false);
		// This name is replaced by giftPickScrolledComposite in setBindingForComponents.
		scrolledComposite.setData("name", "scrolledComposite");
		createPnlGiftShipContainerChild();
		// The child must be created before it can be set as content.
		scrolledComposite.setContent(pnlGiftPickupContainerChild);
		// The minimum size is computed once, while the gift-wrap checkbox and the error label are
		// still excluded, so their rows are not counted in it.
		scrolledComposite.setMinSize(pnlGiftPickupContainerChild
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

	}

	/**
	 * This method initializes pnlGiftPickupContainerChild
	 * 
	 */
	private void createPnlGiftShipContainerChild() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.grabExcessHorizontalSpace = false;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginWidth = 5;
		gridLayout7.marginHeight = 5;
		// The second assignment wins, so the effective horizontal margin is 0 while the vertical
		// margin stays 5.
		gridLayout7.marginWidth = 0;
		gridLayout7.verticalSpacing = 5;
		gridLayout7.numColumns = 2;
		gridLayout7.horizontalSpacing = 5;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		pnlGiftPickupContainerChild = new Composite(scrolledComposite, SWT.NONE);
		pnlGiftPickupContainerChild.setLayoutData(gridData16);
		pnlGiftPickupContainerChild.setLayout(gridLayout7);
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.horizontalIndent = 8;
		gridData8.horizontalSpan = 2;
		gridData8.verticalAlignment = GridData.CENTER;
		// Both radios share the two-column child grid and span both columns, so each takes a full
		// row above the gift-info panel.
		rbtnClearRecipient = new Button(pnlGiftPickupContainerChild, SWT.RADIO);
		rbtnClearRecipient.setText("Clear_Gift_Recipient_Pickup");
		rbtnClearRecipient.setLayoutData(gridData8);
		rbtnClearRecipient.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// SWT sends selection events to the radio that loses selection as well as the one
				// that gains it, so the listener acts only when this radio is now selected.
				if (rbtnClearRecipient.getSelection()) {
					// Stores the current message text before the field is blanked.
					giftMessage = textArea_GiftMessage.getText();
					textArea_GiftMessage.setText("");
					// When the checkbox is excluded and hidden, its selection is left unchanged.
					if (checkBoxGiftWrap.isVisible()) {
						checkBoxGiftWrap.setSelection(false);
					}
					// Disables every leaf control in the gift-info panel, including the text
					// fields, checkbox and error label.
					enableFields(compositeGiftInfo, false);

				}
			}
		});
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalIndent = 8;
		gridData9.horizontalSpan = 2;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		rbtSetRecipient = new Button(pnlGiftPickupContainerChild, SWT.RADIO);
		rbtSetRecipient.setText("Set_Gift_Recipient_Pickup");
		rbtSetRecipient.setData("yrc:customType", "TaskWhiteComposite");
		rbtSetRecipient.setLayoutData(gridData9);
		rbtSetRecipient.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (rbtSetRecipient.getSelection()) {
					// This re-enables the checkbox too, so the next steps must set its final
					// enabled state after this call.
					enableFields(compositeGiftInfo, true);
					giftMessage = textArea_GiftMessage.getText();
					// If the text is void according to YRCPlatformUI.isVoid, the field is reset to
					// an empty string; otherwise the same text is written back.
					if (!YRCPlatformUI.isVoid(giftMessage)) {
						textArea_GiftMessage.setText(giftMessage);
					} else {
						textArea_GiftMessage.setText("");
					}
					// Applied after enableFields so that a gift-wrap restriction from
					// disableGiftWrap still wins, for example keeping the box disabled when
					// giftWrapDisabled is true.
					checkBoxGiftWrap.setEnabled(!giftWrapDisabled);
				}
			}
		});
		// Created after both radios, so the gift-info panel lands below them and spans both
		// columns through gridData21.
		createCompositeGiftInfo();

	}

	/**
	 * This method set the binding for the panel
	 * 
	 */
	private void setBindingForComponents() {
		// Bind the main panel holders
		pnlRoot.setData("name", "pnlRoot");
		// Each widget is tagged with an identifier under the name data key, alongside the binding
		// definitions set below.
		pnlGiftPickupContainer.setData("name", "pnlGiftPickupContainer");
		composite.setData("name", "pnlComposite");
		scrolledComposite.setData("name", "giftPickScrolledComposite");
		pnlGiftPickupContainerChild.setData("name",
				"pnlGiftPickupContainerChild");
		compositeGiftInfo.setData("name", "compositeGiftInfo");
		btnComposite.setData("name", "btnPanel");
		lblFirstName.setData("name", "lblFirstName");
		lblLastName.setData("name", "lblLastName");
		lblPhoneNumber.setData("name", "lblPhoneNumber");
		lblGiftMessage.setData("name", "lblGiftMessage");
		lblGiftWrapError.setData("name", "lblGiftWrapError");
		
		// Bind the text fields
		YRCTextBindingData tbd = new YRCTextBindingData();
		// Each text field gets a source path in the personInfoMarkFor model and a target path
		// under OrderLine/PersonInfoMarkFor; first and last name are marked mandatory and the
		// phone number is not.
		tbd.setSourceBinding("personInfoMarkFor:/PersonInfoMarkFor/@FirstName");
		tbd.setTargetBinding("targetModel:/OrderLine/PersonInfoMarkFor/@FirstName");
		tbd.setName("txtFirst_Name");
		tbd.setMandatory(true);
		txtFirst_Name.setData("YRCTextBindingDefination", tbd);
		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setSourceBinding("personInfoMarkFor:/PersonInfoMarkFor/@LastName");
		tbd1.setTargetBinding("targetModel:/OrderLine/PersonInfoMarkFor/@LastName");
		tbd1.setName("txtLast_Name");
		tbd1.setMandatory(true);
		txtLast_Name.setData("YRCTextBindingDefination", tbd1);
		YRCTextBindingData tbd2 = new YRCTextBindingData();
		tbd2.setSourceBinding("personInfoMarkFor:/PersonInfoMarkFor/@DayPhone");
		tbd2.setTargetBinding("targetModel:/OrderLine/PersonInfoMarkFor/@DayPhone");
		tbd2.setDataType("@DayPhone");
		tbd2.setName("txtPhone_Number");
		tbd2.setMandatory(false);
		txtPhone_Number.setData("YRCTextBindingDefination",
				tbd2);
		YRCTextBindingData txttextArea_GiftMessage = new YRCTextBindingData();
		txttextArea_GiftMessage.setName("textArea_GiftMessage");
		txttextArea_GiftMessage
				.setTargetBinding("targetModel:/OrderLine/Instructions/Instruction/@InstructionText");
		txttextArea_GiftMessage.setDataType("InstructionText");
		txttextArea_GiftMessage
				.setSourceBinding("ModelForInitialize:OrderLine/Instructions/Instruction/@InstructionText");
		textArea_GiftMessage.setData("YRCTextBindingDefination",
				txttextArea_GiftMessage);
		
		//Bind the Buttons
		YRCButtonBindingData bbd =new YRCButtonBindingData();
		// Both radios target the same GiftFlag attribute with opposite values: the set radio
		// writes Y when checked, the clear radio writes N. Only the set radio has a source
		// binding.
		bbd.setSourceBinding("ModelForInitialize:OrderLine/@GiftFlag");
		bbd.setTargetBinding("targetModel:/OrderLine/@GiftFlag");
		bbd.setName("rbtSetRecipient");
		bbd.setCheckedBinding("Y");
		bbd.setUnCheckedBinding("N");
		rbtSetRecipient.setData("YRCButtonBindingDefination", bbd);
		bbd =new YRCButtonBindingData();
		bbd.setTargetBinding("targetModel:/OrderLine/@GiftFlag");
		bbd.setName("rbtnClearRecipient");
		bbd.setCheckedBinding("N");
		bbd.setUnCheckedBinding("Y");
		rbtnClearRecipient.setData("YRCButtonBindingDefination", bbd);
		bbd=new YRCButtonBindingData();
		// The checkbox maps its checked state to GiftWrap values of Y and N.
		bbd.setSourceBinding("ModelForInitialize:OrderLine/@GiftWrap");
		bbd.setTargetBinding("targetModel:/OrderLine/@GiftWrap");
		bbd.setName("checkBoxGiftWrap");
		bbd.setCheckedBinding("Y");
		bbd.setUnCheckedBinding("N");
		checkBoxGiftWrap.setData("YRCButtonBindingDefination", bbd);
		YRCButtonBindingData bbd1 = new YRCButtonBindingData();
		bbd1.setName("btnApply");
		// Apply and Close are wired to action ids with the action handler enabled, so a click runs
		// the named action.
		bbd1.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDGiftPopupApplyAction");
		bbd1.setActionHandlerEnabled(true);
		btnApply.setData("YRCButtonBindingDefination", bbd1);
		bbd1 =new YRCButtonBindingData();
		bbd1.setName("btnClose");
		bbd1.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDGiftPopupCloseAction");
		bbd1.setActionHandlerEnabled(true);
		btnClose.setData("YRCButtonBindingDefination", bbd1);
	}

	/**
	 * Protected, so only this package or subclasses can replace the model; the getter is public.
	 */
	protected void setGiftItemsModel(Element targetModel) {
		this.targetModel = targetModel;

	}

	public Element getGiftItemsModel() {

		return targetModel;
	}

	public YCDGiftPickupPopupBehavior getBehavior() {
		return mybehavior;
	}

	/**
	 * This method initializes btnComposite
	 * 
	 */
	private void createBtnComposite() {
		GridData gridData15 = new GridData();
		// END alignment pins the button bar to the lower right of the container.
		gridData15.horizontalAlignment = GridData.END;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.verticalAlignment = GridData.END;
		// Two columns hold Apply and then Close side by side, each with a height hint of 25
		// pixels.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.BEGINNING;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.END;
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		gridData2.heightHint = 25;
		btnComposite = new Composite(pnlGiftPickupContainer, SWT.NONE);
		btnComposite.setLayout(gridLayout2);
		btnComposite.setLayoutData(gridData15);
		btnComposite.setData("yrc:customType", "TaskComposite");
		btnApply = new Button(btnComposite, SWT.NONE);
		btnApply.setText("btn_Gift_Pick_Apply");
		btnApply.setLayoutData(gridData2);
		btnClose = new Button(btnComposite, SWT.NONE);
		btnClose.setText("btn_Gift_Pick_Close");
		btnClose.setLayoutData(gridData3);

	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout3 = new GridLayout();
		// Declares two columns, but the scrolled composite is this composite's only child.
		gridLayout3.numColumns = 2;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.FILL;
		composite = new Composite(pnlGiftPickupContainer, SWT.NONE);
		composite.setLayoutData(gridData17);
		composite.setLayout(gridLayout3);
		this.createScrolledComposite();

	}

	/**
	 * Reads the live radio state and caches it in isGiftRecipient before returning it.
	 */
	protected boolean isSetGiftButtonSelected() {
		if ((rbtSetRecipient).getSelection()) {
			isGiftRecipient = true;
		} else {
			isGiftRecipient = false;
		}
		return isGiftRecipient;
	}

	/**
	 * Same pattern as isSetGiftButtonSelected, but for the clear radio and the isClearBtnSelected
	 * field.
	 */
	protected boolean isClearGiftBbuttonSelected() {
		if ((rbtnClearRecipient).getSelection()) {
			isClearBtnSelected = true;
		} else {
			isClearBtnSelected = false;
		}
		return isClearBtnSelected;
	}

	/**
	 * Returns the checkbox widget itself, so callers can read or change its state directly.
	 */
	public Button giftWrapCheckBox() {

		return checkBoxGiftWrap;
	}

	/**
	 * This method initializes compositeGiftInfo
	 * 
	 */
	private void createCompositeGiftInfo() {
		// Layout for the gift-wrap error label: it spans both columns and is indented 8 pixels.
		GridData gridData22 = new GridData();
		gridData22.horizontalSpan=2;
		gridData22.horizontalIndent = 8;
		GridData gridData21 = new GridData();
		gridData21.horizontalSpan = 2;
		gridData21.verticalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.grabExcessVerticalSpace = true;
		gridData21.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 5;
		// Two columns give each label its input field in the same row; the message label, message
		// area, checkbox and error label each span both columns.
		compositeGiftInfo = new Composite(pnlGiftPickupContainerChild, SWT.NONE);
		compositeGiftInfo.setLayout(gridLayout4);
		compositeGiftInfo.setLayoutData(gridData21);
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalIndent = 15;
		gridData5.horizontalAlignment = GridData.BEGINNING;
		lblFirstName = new Label(compositeGiftInfo, SWT.LEFT);
		lblFirstName.setText("First_Name_Mn");
		lblFirstName.setLayoutData(gridData5);
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalAlignment = GridData.FILL;
		txtFirst_Name = new Text(compositeGiftInfo, SWT.BORDER);
		txtFirst_Name.setLayoutData(gridData4);
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalIndent = 15;
		gridData6.verticalAlignment = GridData.CENTER;
		lblLastName = new Label(compositeGiftInfo, SWT.LEFT);
		lblLastName.setText("Last_Name_Mn");
		lblLastName.setLayoutData(gridData6);
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		txtLast_Name = new Text(compositeGiftInfo, SWT.BORDER);
		txtLast_Name.setLayoutData(gridData11);
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.horizontalIndent = 15;
		gridData7.verticalAlignment = GridData.CENTER;
		lblPhoneNumber = new Label(compositeGiftInfo, SWT.LEFT
				| SWT.H_SCROLL | SWT.WRAP | SWT.SHADOW_IN);
		lblPhoneNumber.setText("Day_Phone");
		lblPhoneNumber.setLayoutData(gridData7);
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		txtPhone_Number = new Text(compositeGiftInfo, SWT.BORDER);
		txtPhone_Number.setLayoutData(gridData12);
		// This can only run after the clear radio exists, which createPnlGiftShipContainerChild
		// guarantees by creating both radios first.
		rbtnClearRecipient.setData("yrc:customType", "TaskWhiteComposite");
		
		GridData gridData18 = new GridData();
		gridData18.horizontalIndent = 8;
		gridData18.horizontalSpan = 2;
		lblGiftMessage = new Label(compositeGiftInfo, SWT.LEFT);
		lblGiftMessage.setText("Gift_Message");
		lblGiftMessage.setLayoutData(gridData18);
		GridData gridData19 = new GridData();
		gridData19.horizontalIndent = 9;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.grabExcessVerticalSpace = false;
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.CENTER;
		gridData19.horizontalSpan = 2;
		// A fixed 60-pixel height keeps the multi-line message area from growing with its text;
		// the V_SCROLL style handles longer messages.
		gridData19.heightHint = 60;
		textArea_GiftMessage = new Text(compositeGiftInfo, SWT.V_SCROLL | SWT.WRAP | SWT.MULTI |SWT.BORDER);
		textArea_GiftMessage.setLayoutData(gridData19);
		GridData gridData20 = new GridData();
		gridData20.verticalSpan = 0;
		gridData20.horizontalSpan = 2;
		gridData20.horizontalIndent = 8;
		checkBoxGiftWrap = new Button(compositeGiftInfo, SWT.CHECK);
		checkBoxGiftWrap.setText("Gift_Wrap_Item");
		checkBoxGiftWrap.setData("yrc:customType", "TaskWhiteComposite");
		checkBoxGiftWrap.setLayoutData(gridData20);
		// The checkbox starts hidden and out of the layout; displayGiftWrapPanel brings it back.
		excludeField(checkBoxGiftWrap, true);
		
		lblGiftWrapError=new Label(compositeGiftInfo,SWT.NONE);
		lblGiftWrapError.setText("Label");
		lblGiftWrapError.setLayoutData(gridData22);
		lblGiftWrapError.setData("yrc:customType", "Table");
		// The error label starts hidden; only disableGiftWrap makes it visible, with a localized
		// message.
		excludeField(lblGiftWrapError, true);

	}

	/**
	 * Walks the tree recursively and changes the enabled state only on non-composite leaves;
	 * nested composites are descended into but not disabled themselves. A void composite or an
	 * empty child list does nothing.
	 */
	private void enableFields(Composite composite, boolean enable) {
		if (!YRCPlatformUI.isVoid(composite)) {
			Control controls[] = composite.getChildren();
			if (!YRCPlatformUI.isVoid(controls)) {
				for (int i = 0; i < controls.length; i++) {
					if (controls[i] instanceof Composite)
						enableFields((Composite) controls[i], enable);
					else
						controls[i].setEnabled(enable);
				}
			}
		}

	}

	/**
	 * Disables the checkbox, reveals the error label with the string looked up for messageKey, and
	 * sets giftWrapDisabled so a later choice of the set radio does not re-enable the box. The
	 * checkbox itself is not un-excluded here.
	 */
	public void disableGiftWrap(String messageKey) {
		checkBoxGiftWrap.setEnabled(false);
		excludeField(lblGiftWrapError, false);
		lblGiftWrapError.setText(YRCPlatformUI.getString(messageKey));
		giftWrapDisabled=true;
	}
	
	/**
	 * Shows the checkbox. The error label is un-excluded and then excluded again, so its net state
	 * is hidden.
	 */
	public void displayGiftWrapPanel(){
		excludeField(checkBoxGiftWrap, false);
		excludeField(lblGiftWrapError,false);
		excludeField(lblGiftWrapError, true);
	}
	/**
	 * Without layout data there is nowhere to record the exclude flag, so a fresh GridData is
	 * attached first. Visibility and exclude are both set so a hidden control takes no space; for
	 * other layout data types only visibility changes.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}
	/**
	 * SWT setSelection does not fire selection events, so this changes the box without running any
	 * listener.
	 */
	public void checkGiftWrap(boolean state){
		checkBoxGiftWrap.setSelection(state);
	}
}
